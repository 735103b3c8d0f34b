/*
 * A UI event that carries one OpenAIInput kind of TaskInput.
 */
package app.camera.ui

import events.UiEvent
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput

data class OpenScanChatScreenEvent(val taskInput: TaskInput.OpenAIInput) : UiEvent
