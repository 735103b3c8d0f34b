/*
 * Navigation event requesting the scan chat screen for an OpenAI task input.
 */
package app.navigation.events

import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput

data class OpenScanChatScreenEvent(
    val taskInput: TaskInput.OpenAIInput
) : NavEvent
