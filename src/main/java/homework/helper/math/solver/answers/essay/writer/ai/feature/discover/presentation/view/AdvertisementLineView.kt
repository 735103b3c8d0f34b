/*
 * Builds a ConstraintLayout strip whose children come from the advertisement line layout, checked
 * through its binding and painted with the neutral surface color.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.discover.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.databinding.AdvertisementLineItemLayoutBinding

internal class AdvertisementLineView(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet, 0, 0) {
    init {
        // Passing this as the root attaches the inflated children directly to this layout, so the
        // binding call below can find them here.
        LayoutInflater.from(context).inflate(R.layout.advertisement_line_item_layout, this)

        // Fails early if the inflated layout lacks its required views
        AdvertisementLineItemLayoutBinding.bind(this)

        setBackgroundColor(ContextCompat.getColor(context, R.color.neutral_surface))

    }

}
