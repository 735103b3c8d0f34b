package app.dialogs

import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput

/**
 * History event carrying the task input used to open a chat.
 */
data class OpenChatGptEvent(val taskInput: TaskInput) : HistoryEvent
