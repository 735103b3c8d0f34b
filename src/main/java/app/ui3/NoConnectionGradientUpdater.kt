/*
 * Animator listener that, on each frame, blends every gradient color toward its successor by the
 * animated fraction and writes the result to the drawable.
 */
package app.ui3

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import homework.helper.math.solver.answers.essay.writer.ai.core.ui.view.NoConnectionView

internal class NoConnectionGradientUpdater(
    private val view: NoConnectionView,
    private val evaluator: ArgbEvaluator,
    private val drawable: GradientDrawable,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedFraction
        val colorCount = view.gradientColors.size

        val updatedColors = IntArray(view.gradientColors.size).apply {
            for (i in 0 until colorCount) {
                // Wraps around: with colors [A, B, C] at fraction 0.5, slot 2 becomes the midpoint
                // of C and A; at 1.0 the list is rotated by one.
                val nextIndex = (i + 1) % view.gradientColors.size
                val startColor = view.gradientColors[i]
                val endColor = view.gradientColors[nextIndex]
                this[i] = evaluator.evaluate(fraction, startColor, endColor) as Int
            }
        }

        drawable.colors = updatedColors
    }
}
