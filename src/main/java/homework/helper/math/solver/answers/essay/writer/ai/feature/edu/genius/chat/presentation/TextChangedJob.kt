package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import chatinput.ActionState

internal class TextChangedJob(
    private val viewModel: EduGeniusChatViewModel,
    private val text: String
) {

    suspend fun run() {
        viewModel.inputText = text
        val currentState = viewModel.chatState.inputState
        // While an error state is shown, typing only stores the text and leaves the error state in
        // place.
        if (currentState is ActionState.ErrorActionState ||
            currentState is ActionState.ErrorInputState
        ) return
        val state = if (text.isNotEmpty()) {
            ActionState.FilledInputState
        } else {
            ActionState.EmptyInputState
        }
        viewModel.eventChannel.updateState { it.copy(inputState = state) }
    }
}
