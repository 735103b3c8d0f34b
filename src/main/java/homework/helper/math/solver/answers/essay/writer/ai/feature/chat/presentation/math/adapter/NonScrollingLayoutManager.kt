/*
 * A LinearLayoutManager with normal, non-reversed layout that refuses vertical scrolling, while
 * horizontal scrolling keeps the base-class behaviour.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class NonScrollingLayoutManager(
    context: Context,
    orientation: Int
) : LinearLayoutManager(context, orientation, false) {
    // Scrolling of this list is switched off
    override fun canScrollVertically(): Boolean = false
}
