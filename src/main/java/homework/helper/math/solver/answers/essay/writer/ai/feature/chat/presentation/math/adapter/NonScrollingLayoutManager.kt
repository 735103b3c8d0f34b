package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math.adapter

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The orientation is passed unchanged to LinearLayoutManager; only scrolling behaviour is
 * overridden.
 */
class NonScrollingLayoutManager(
    orientation: Int
) : LinearLayoutManager(orientation) {
    // Scrolling of this list is switched off
    override fun e(): Boolean = false
}
