/*
 * Shows a horizontal row of circular dots that fade one after another. The constructor reads
 * color, count, size and duration from styled attributes, then builds the dots. startAnimation
 * gives each dot its own staggered alpha animator and attaches a FadeAnimatorListener to the last
 * one. stopAnimations ends and discards them, and detaching from the window calls it.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.dotsprogressbar

import dots.DotView
import dots.DotsStyleable

import anim.FadeAnimatorListener

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

import util.dp

open class FadeDotsProgressView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0, 0) {
    var dotsColor = Color.BLACK
    var dotsCount = 3
    var dotsSize = 10.dp()
    var duration = 1000
    private val animators: ArrayList<ObjectAnimator> = ArrayList()
    private val lowAlphaHolder: PropertyValuesHolder = PropertyValuesHolder.ofFloat("alpha", 0.2f)
    private val highAlphaHolder =
        PropertyValuesHolder.ofFloat("alpha", 1f)

    init {
        // The attribute indices 0 to 3 fall back to the same defaults as the field initializers.
        val array = context.obtainStyledAttributes(attrs, DotsStyleable.attrs, 0, 0)
        dotsColor = array.getColor(0, Color.BLACK)
        duration = array.getInt(2, 1000)
        dotsCount = array.getInt(1, 3)
        dotsSize =
            array.getDimensionPixelSize(3, 10.dp())
        array.recycle()

        orientation = HORIZONTAL
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

        createDots()
    }

    /**
     * Call this again after changing dotsColor, dotsCount or dotsSize to rebuild the row.
     */
    fun createDots() {
        removeAllViews()
        // Old animators are stopped so they don't keep driving views that were just removed.
        stopAnimations()
        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        for (i in 0 until dotsCount) {
            val dot = DotView(context)
            dot.setCircleColor(dotsColor)
            dot.setCircleRadius(dotsSize)
            lp.gravity = Gravity.CENTER_VERTICAL or Gravity.CENTER_HORIZONTAL
            // Half the dot size goes on every side, so a dotsSize of 20 px gives 10 px margins and
            // 20 px between neighbours.
            lp.setMargins(dotsSize / 2, dotsSize / 2, dotsSize / 2, dotsSize / 2)
            addView(dot, lp)
        }
    }

    fun startAnimation(from: Boolean) {
        animators.clear()
        for (i in 0 until dotsCount) {
            // When from is true, dots fade toward 0.2 alpha; otherwise they fade toward full
            // opacity.
            val holder = if (from) lowAlphaHolder else highAlphaHolder

            val alphaAnimator = ObjectAnimator.ofPropertyValuesHolder(getChildAt(i), holder)
            alphaAnimator.repeatCount = 0
            alphaAnimator.repeatMode = ValueAnimator.REVERSE
            alphaAnimator.duration = duration.toLong()
            // With a duration of 1000, dots 0, 1 and 2 start at 0, 1000 and 2000 ms, so each
            // starts once the previous one finishes.
            alphaAnimator.startDelay = i * (alphaAnimator.duration)
            alphaAnimator.start()
            animators.add(alphaAnimator)
        }

        val lastAnimator = animators[dotsCount - 1]
        lastAnimator.addListener(FadeAnimatorListener(this, from))
    }

    fun stopAnimations() {
        for (animator in animators) {
            if (animator.isStarted) {
                // Listeners are removed first so that end() does not fire the FadeAnimatorListener
                // callbacks.
                animator.removeAllListeners()
                animator.end()
                animator.cancel()
            }
        }

        animators.clear()
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimations()
    }
}
