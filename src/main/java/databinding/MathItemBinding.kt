/*
 * Holds the root, math view and container of a chat task row. It has no inflate or bind of its
 * own, so whoever builds the row must find these views and pass them in.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import homework.helper.math.solver.answers.essay.writer.ai.lib.mathjax.LatexMathView

/** The views of layout gpt_math_item_layout (the scan chat's task row); ScanChatAdapter builds it. */
class MathItemBinding(
    private val rootView: FrameLayout,
    val mathView: LatexMathView,
    val container: FrameLayout,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
