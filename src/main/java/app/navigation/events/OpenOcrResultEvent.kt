/*
 * Navigation event requesting the OCR result screen for a task input.
 */
package app.navigation.events

import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput

data class OpenOcrResultEvent(
    val taskInput: TaskInput
) : NavEvent
