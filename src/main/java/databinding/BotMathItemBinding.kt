/*
 * Holds the scan chat's math answer row: a LinearLayout root, a RecyclerView of actions and a
 * LatexMathView, all supplied by the caller.
 */
package databinding

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import homework.helper.math.solver.answers.essay.writer.ai.lib.mathjax.LatexMathView

/** The views of layout bot_math_expression_item_layout (the scan chat's answer row); ScanChatAdapter builds it. */
class BotMathItemBinding(
    private val rootView: LinearLayout,
    val actionRecycler: RecyclerView,
    val mathView: LatexMathView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
