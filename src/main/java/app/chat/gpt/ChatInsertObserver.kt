/*
 * Reacts to rows being added to a chat list: after each insertion it moves the list to position 0,
 * then asks the fragment's view model to show the controls if the fragment's list cannot scroll
 * any further down.
 */
package app.chat.gpt

import androidx.recyclerview.widget.RecyclerView
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan.GptScanChatFragment
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import app.common.Logger2

class ChatInsertObserver(
    private val recyclerView: RecyclerView,
    private val fragment: GptScanChatFragment
) : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        val topic = LogTopic.NONE
        Logger2.isLoggable(LogLevel.DEBUG)
        recyclerView.scrollToPosition(0)
        val f = fragment
        // The fragment's binding must be present when inserts arrive, because a null binding
        // throws here.
        val b = f.binding!!
        val atBottom = !(b.recyclerView as RecyclerView).canScrollVertically(1)
        if (atBottom) {
            f.viewModel.setControlsVisible(true)
        }
    }
}
