package app.dialogs

import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput

/**
 * Same payload as OpenChatGptEvent, but a distinct type so a when over HistoryEvent tells them
 * apart.
 */
data class OpenScanChatGptEvent(val taskInput: TaskInput) : HistoryEvent
