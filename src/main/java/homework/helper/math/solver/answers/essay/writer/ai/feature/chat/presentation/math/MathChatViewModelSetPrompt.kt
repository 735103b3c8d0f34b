/*
 * Reducer that returns a copy of the chat UI state with its prompt replaced by the one given at
 * construction, leaving every other field unchanged.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import chatui.ChatUiState
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model.Prompt

class SetPromptUpdate(
    private val prompt: Prompt,
) : (ChatUiState) -> ChatUiState {

    override fun invoke(state: ChatUiState): ChatUiState =
        state.copy(prompt = prompt)
}
