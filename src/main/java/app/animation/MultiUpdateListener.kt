/*
 * Animator update listener that reads its untyped fields according to mode. In mode 0 they are a
 * matrix and three ValueAnimators, and each frame rebuilds the matrix as a uniform scale by valueA
 * followed by a translation by valueB and holder, then invokes callback. Any other mode treats
 * them as an AppBarLayout, two ColorStateLists and a TintableShape. It blends the lists' default
 * colors with lerpColor by the animated value and sets the result as the shape's fill.
 */
package app.animation

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Matrix
import color.lerpColor
import com.google.android.material.appbar.AppBarLayout
import shape.TintableShape

class MultiUpdateListener(
    val owner: Any,
    val valueA: Any,
    val valueB: Any,
    val holder: Any,
    val callback: Any,
    val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val matrix = owner as Matrix
                // Resetting first keeps frames from compounding. preScale on the identity followed
                // by postTranslate means points are scaled before they are moved, so the
                // translation is not scaled.
                matrix.reset()

                val scaleX = (valueA as ValueAnimator).animatedValue as Float
                val scaleY = (valueA as ValueAnimator).animatedValue as Float
                matrix.preScale(scaleX, scaleY)

                val translateX = (valueB as ValueAnimator).animatedValue as Float
                val translateY = (holder as ValueAnimator).animatedValue as Float
                matrix.postTranslate(translateX, translateY)

                (callback as (() -> Unit)).invoke()
            }

            else -> {
                val appBarLayout = owner as AppBarLayout
                val currentTime = animation.animatedValue as Float

                val startColor = (valueA as ColorStateList).defaultColor
                val endColor = (valueB as ColorStateList).defaultColor

                val lerpedColor = lerpColor(currentTime, startColor, endColor)
                val finalColorStateList = ColorStateList.valueOf(lerpedColor)

                val materialShapeDrawable = holder as TintableShape
                materialShapeDrawable.setFillColor(finalColorStateList)

                if (appBarLayout.statusBarForeground != null) {
                    val currentMode = appBarLayout.statusBarForegroundOriginalColor
                    // callback holds the original color to match, and a null original color skips
                    // the tint.
                    if (currentMode != null && currentMode == callback as Int?) {
                        appBarLayout.statusBarForeground.setTint(lerpedColor)
                    }
                }

                if (appBarLayout.liftOnScrollListeners.isNotEmpty()) {
                    for (childCallback in appBarLayout.liftOnScrollListeners) {
                        val elevationOverlay = materialShapeDrawable.shapeState.fillColor
                        if (elevationOverlay != null) {
                            (childCallback as? AppBarLayout.LiftOnScrollListener)
                                ?.onUpdate(0f, elevationOverlay.defaultColor)
                        }
                    }
                }
            }
        }
    }
}
