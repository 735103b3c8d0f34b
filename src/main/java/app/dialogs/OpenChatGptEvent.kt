/*
 * History event requesting that the chat open with this task input.
 */
package app.dialogs

import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput

data class OpenChatGptEvent(val taskInput: TaskInput) : HistoryEvent
