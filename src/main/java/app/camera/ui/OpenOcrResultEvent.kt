/*
 * A UI event that carries one TaskInput; the data class gives value equality.
 */
package app.camera.ui

import events.UiEvent
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput

data class OpenOcrResultEvent(val taskInput: TaskInput) : UiEvent
