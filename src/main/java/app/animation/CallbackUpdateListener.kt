/*
 * Animator update listener whose mode chooses a per-frame reaction, casting owner and value to
 * what that mode needs. Mode 0 calls the CallbackDispatcher owner with value as an
 * AnimatableRectF. Mode 1 invalidates the parent of the held menu's anchor view. Any other mode
 * applies the animated float as elevation and reports it to lift-on-scroll listeners.
 */
package app.animation

import android.animation.ValueAnimator
import android.view.View
import com.google.android.material.appbar.AppBarLayout
import app.dialogs.CallbackDispatcher
import app.common.DelegatingHolder
import homework.helper.math.solver.answers.essay.writer.ai.lib.croppy.util.model.AnimatableRectF
import menu.MenuHolder
import shape.TintableShape

class CallbackUpdateListener(
    val mode: Int,
    val owner: Any,
    val value: Any
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // A mismatched owner or value type throws ClassCastException on the first frame.
        when (mode) {
            0 -> {
                val callback = owner as CallbackDispatcher
                callback(value as AnimatableRectF)
            }

            1 -> {
                val popupMenuHolder = owner as DelegatingHolder
                val menuHolder = popupMenuHolder.delegate as MenuHolder
                val anchor = menuHolder.anchorView.getParent() as View
                anchor.invalidate()
            }

            else -> {
                val appBarLayout = owner as AppBarLayout
                // The animator must produce Float values, as from ValueAnimator.ofFloat.
                val animatedValue = animation.animatedValue as Float

                val targetView = value as TintableShape
                targetView.setElevation(animatedValue)

                val statusBarBackground = appBarLayout.statusBarForeground
                if (statusBarBackground is TintableShape) {
                    statusBarBackground.setElevation(animatedValue)
                }

                // Entries that are not LiftOnScrollListener are skipped, and none are notified
                // while targetView's fill color is null.
                for (childCallback in appBarLayout.liftOnScrollListeners) {
                    val elevationOverlay = targetView.shapeState.fillColor
                    if (elevationOverlay != null) {
                        (childCallback as? AppBarLayout.LiftOnScrollListener)
                            ?.onUpdate(animatedValue, elevationOverlay.defaultColor)
                    }
                }
            }
        }
    }
}
