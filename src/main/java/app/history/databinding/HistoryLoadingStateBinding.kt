/*
 * Holds a paging load-state row's frame and progress bar; it has no inflate or bind, so the caller
 * passes both views in.
 */
package app.history.databinding

import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding

/** View binding of the paging load-state row (layout 0x7F0D007C): a frame holding a progress bar. */
class HistoryLoadingStateBinding(
    private val rootView: FrameLayout,
    val progressBar: ProgressBar,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView
}
