/*
 * Ends a voice input session that the user stopped. It notifies the speech manager, syncs the
 * input panel and the action button state with whether typed text is present, and then asks for
 * the input to be cleared.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import chatinput.ActionState
import chatstate.ChatEvent
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import logging.AppLogger

internal class StopVoiceInputJob(
    private val viewModel: EduGeniusChatViewModel
) {

    suspend fun run() {
        // Continues only when isVoiceListening is exactly false; true or null return at once.
        if (viewModel.isVoiceListening != false) return

        AppLogger.log(level = LogLevel.DEBUG, tag = LogTopic.NONE)

        viewModel.speechManager.onListeningStoppedByUser()
        viewModel.inputPanelState = viewModel.inputPanelState.copy(
            hasInput = viewModel.inputText.isNotEmpty()
        )
        val inputState = if (viewModel.inputText.isEmpty()) {
            ActionState.EmptyInputState
        } else {
            ActionState.FilledInputState
        }
        viewModel.eventChannel.updateState { it.copy(inputState = inputState) }
        viewModel.eventChannel.send(ChatEvent.ClearInputEvent)
        // Resetting the flag to null makes a repeated call return at the check above.
        viewModel.isVoiceListening = null
    }
}
