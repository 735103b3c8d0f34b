package homework.helper.math.solver.answers.essay.writer.ai.feature.chats.presentation

import chat.ui.ChatsFragmentHandler
import chat.ui.UiState
import render.RenderQueue

/**
 * Registers one render that maps UiState to its items and hands them to the handler.
 */
internal class ChatsStateRendererBlock(private val fragment: ChatsFragment) :
    (RenderQueue) -> Unit {
    override fun invoke(queue: RenderQueue) {
        // The second argument selects the items rendering action of the handler
        queue.addRender(
            mapper = UiState::items,
            render = ChatsFragmentHandler(fragment, 1)
        )
    }
}
