/*
 * Reducer that puts the text given at construction into a copy of the state and leaves the other
 * fields as they were.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import scanchat.ScanChatState

internal class RunFreeChatReducer(text: String) : (ScanChatState) -> ScanChatState {
    private val text: String = text

    override fun invoke(viewState: ScanChatState): ScanChatState {
        return viewState.copy(text = text)
    }
}
