/*
 * Scroll listener with two behaviours, and the constructor used decides which one runs. Given a
 * SnapHelper, it snaps once after each scroll that moved the list. Given the scan chat fragment,
 * it shows or hides the fragment's controls based on scroll direction and whether the list is at
 * the bottom. The mode set by each constructor selects the branch in both callbacks, and target is
 * cast to the matching type there.
 */
package app.chat.gpt

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan.GptScanChatFragment
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import app.common.Logger2

class ChatScrollListener : RecyclerView.OnScrollListener {
    private val mode: Int
    private val target: Any
    /**
     * In snap mode, this records whether the list moved since the last idle state; in fragment
     * mode, whether the list was at the bottom on the last scroll.
     */
    private var scrolled: Boolean

    constructor(target: SnapHelper) : super() {
        this.mode = 1
        this.target = target
        this.scrolled = false
    }

    constructor(target: GptScanChatFragment) : super() {
        this.mode = 0
        this.target = target
        this.scrolled = false
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (mode) {
            0 -> {
                // Scan chat: no-op
            }

            else -> {
                // Clearing the flag before snapping keeps later idle events from snapping again
                // until the list moves.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
                    scrolled = false
                    (target as SnapHelper).snapToTargetExistingView()
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (mode) {
            0 -> {
                val fragment = target as GptScanChatFragment
                scrolled = !recyclerView.canScrollVertically(1)
                val topic = LogTopic.NONE
                Logger2.isLoggable(LogLevel.DEBUG)
                if (scrolled) {
                    fragment.viewModel.setControlsVisible(true)
                    return
                }
                // Upward scrolls must exceed 7 pixels, so dy -5 changes nothing and dy -10 shows
                // the controls; any positive dy, such as 3, hides them.
                if (dy == 0) return
                if (dy < 0) {
                    if (kotlin.math.abs(dy) > 7) {
                        fragment.viewModel.setControlsVisible(true)
                    }
                } else if (dy >= 0) {
                    fragment.viewModel.setControlsVisible(false)
                }
            }

            else -> {
                if (dx != 0 || dy != 0) {
                    scrolled = true
                }
            }
        }
    }
}
