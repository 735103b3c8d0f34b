/*
 * History event requesting the scan chat with this task input.
 */
package app.dialogs

import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput

data class OpenScanChatGptEvent(val taskInput: TaskInput) : HistoryEvent
