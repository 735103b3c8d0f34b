/*
 * Shows a busy indicator: a frame that centres a 32dp indeterminate spinner tinted with the accent
 * colour over a ripple background. Everything is built in the initializer, so the view looks the
 * same whether it comes from XML or from code.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.progress

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import dimens.DimensionUtils
import homework.helper.math.solver.answers.essay.writer.ai.R

class SolvoProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0, 0) {
    init {
        // Create ProgressBar as child view
        val progressBar = ProgressBar(context).apply {
            // Fixed 32dp x 32dp, centered inside this view
            layoutParams = LayoutParams(
                DimensionUtils.dpToPx(resources.displayMetrics, 32),
                DimensionUtils.dpToPx(resources.displayMetrics, 32)
            ).apply {
                gravity = Gravity.CENTER
            }

            isIndeterminate = true

            // Apply tint
            indeterminateTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.globalAccent))
            // SRC_ATOP keeps the spinner's own shape and alpha and replaces only its colour.
            indeterminateTintMode = PorterDuff.Mode.SRC_ATOP
        }

        // These minimums keep the frame at touch-target size even though the spinner inside is
        // only 32dp.
        minimumWidth = resources.getDimensionPixelSize(R.dimen.min_touch_target_size)
        minimumHeight = resources.getDimensionPixelSize(R.dimen.min_touch_target_height)

        setBackgroundResource(R.drawable.global_ripple)

        addView(progressBar)
    }
}
