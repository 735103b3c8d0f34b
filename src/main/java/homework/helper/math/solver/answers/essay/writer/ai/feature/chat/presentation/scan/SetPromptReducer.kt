/*
 * Reducer that puts the constructor's prompt into a copy of the state, replacing any earlier
 * prompt and keeping the other fields.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model.Prompt
import scanchat.ScanChatState

internal class SetPromptReducer(prompt: Prompt) : (ScanChatState) -> ScanChatState {
    private val prompt: Prompt = prompt

    override fun invoke(viewState: ScanChatState): ScanChatState {
        return viewState.copy(prompt = prompt)
    }
}
