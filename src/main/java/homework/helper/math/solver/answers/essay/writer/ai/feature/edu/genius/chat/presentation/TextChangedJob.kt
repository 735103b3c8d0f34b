/*
 * Keeps the view model's input text in step with each edit and sets the input button state to
 * filled or empty.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import chatinput.EmptyInputState
import chatinput.ErrorActionState
import chatinput.ErrorInputState
import chatinput.FilledInputState

internal class TextChangedJob(
    private val viewModel: EduGeniusChatViewModel,
    private val text: String
) {

    suspend fun run() {
        // The text is stored before the error check, so it is kept even while an error state is
        // shown.
        viewModel.inputText = text
        val currentState = viewModel.chatState.chatInputButtonState
        // Either error state is left in place and is not overwritten by this job.
        if (currentState is ErrorActionState ||
            currentState is ErrorInputState
        ) return
        val state = if (text.isNotEmpty()) {
            FilledInputState
        } else {
            EmptyInputState
        }
        viewModel.eventChannel.updateState { it.copy(chatInputButtonState = state) }
    }
}
