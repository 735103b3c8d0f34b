package M1

import input.ChatInput

/** The request's task type as analytics reports it (see [ChatInput.taskTypeOf]). */
fun ChatInput.taskType(): String? = ChatInput.taskTypeOf(this)
