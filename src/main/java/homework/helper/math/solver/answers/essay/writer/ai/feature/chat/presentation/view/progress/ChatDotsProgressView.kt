/*
 * Draws a centered horizontal row of CircleView dots and animates them as a staggered fade. The
 * size and color setters push their value into every child, while the count setter rebuilds all
 * children. startDotAnimations first resets every dot. When the animator count no longer matches
 * dotsCount, it builds one fade-out and one fade-in animator per dot. It then reattaches
 * DotAnimatorListener to the last dot's pair and starts only the fade-out set.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.view.progress

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import dots.CircleView
import dots.DotAnimatorListener
import homework.helper.math.solver.answers.essay.writer.ai.R
import logging.Logger

class ChatDotsProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(
    context,
    attrs,
    0,
    0,
) {
    private val fadeOutAnimators = mutableListOf<ObjectAnimator>()
    val fadeInAnimators = mutableListOf<ObjectAnimator>()

    var dotsSize: Int = resources.getDimensionPixelSize(R.dimen.default_circle_size)
        set(value) {
            if (field == value) return
            field = value
            for (i in 0 until childCount) {
                (getChildAt(i) as CircleView).setRadius(value)
            }
        }

    var dotsCount: Int = 3
        set(value) {
            // Compares against childCount rather than the field, so the first assignment in init
            // builds the dots. Each new dot takes the current color and size and shares one
            // LayoutParams with dots_margin on every side.
            if (childCount == value) return
            field = value
            removeAllViews()
            val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER
            val margin = resources.getDimensionPixelSize(R.dimen.dots_margin)
            layoutParams.setMargins(margin, margin, margin, margin)
            for (i in 0 until value) {
                val dot = CircleView(context)
                dot.circleColor = dotsColor
                dot.setRadius(dotsSize)
                addView(dot, layoutParams)
            }
        }

    /**
     * Milliseconds per fade and also the stagger step. With 1000 and three dots, the fade-outs
     * start at 0, 1000 and 2000 ms, and the last one ends at 3000 ms.
     */
    var duration = 1000

    var dotsColor: Int = ContextCompat.getColor(context, R.color.dots_color)
        set(value) {
            if (field == value) return
            field = value
            for (i in 0 until childCount) {
                (getChildAt(i) as CircleView).circleColor = value
            }
        }

    /**
     * Indices are positions in R.styleable.ChatDotsProgressView. Color is read before count so the
     * new dots take it, and size is read after count so its setter resizes the dots just created.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChatDotsProgressView, 0, 0)

        dotsColor = typedArray.getColor(0, ContextCompat.getColor(context, R.color.dots_color))
        duration = typedArray.getInt(2, 1000)
        dotsCount = typedArray.getInt(1, 3)
        dotsSize = typedArray.getDimensionPixelSize(3, 10)

        typedArray.recycle()
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun startDotAnimations() {
        resetDots()
        // Animators are rebuilt only when their count differs from dotsCount, so a duration change
        // after the first build does not reach the reused animators.
        if (dotsCount != fadeOutAnimators.size || dotsCount != fadeInAnimators.size) {
            Logger.log(LogLevel.DEBUG)
            fadeOutAnimators.clear()
            fadeInAnimators.clear()
            // Create and configure the new animators
            for (i in 0 until dotsCount) {
                val dotFadeOutAnimator =
                    ObjectAnimator.ofPropertyValuesHolder(
                        getChildAt(i),
                        PropertyValuesHolder.ofFloat("alpha", 0.2f),
                    )
                dotFadeOutAnimator.repeatCount = 0
                dotFadeOutAnimator.repeatMode = ObjectAnimator.REVERSE
                dotFadeOutAnimator.duration = duration.toLong()
                dotFadeOutAnimator.startDelay = (duration * i).toLong()
                fadeOutAnimators.add(dotFadeOutAnimator)
                val fadeInAnimator =
                    ObjectAnimator.ofPropertyValuesHolder(
                        getChildAt(i),
                        PropertyValuesHolder.ofFloat("alpha", 1f),
                    )
                fadeInAnimator.repeatCount = 0
                fadeInAnimator.repeatMode = ObjectAnimator.REVERSE
                fadeInAnimator.duration = duration.toLong()
                fadeInAnimator.startDelay = (duration * i).toLong()
                fadeInAnimators.add(fadeInAnimator)
            }
        }
        // Needed on every start because resetDots strips all listeners from the animators.
        addAnimatorListeners()

        Logger.log(LogLevel.DEBUG)
        // Start the animations for each dot

        for (animator in fadeOutAnimators) {
            animator.start()
        }
    }

    fun resetDots() {
        Logger.log(LogLevel.DEBUG)

        // stop and reset the animators for each dot

        for (animator in fadeInAnimators + fadeOutAnimators) {
            // Listeners are removed before cancel because cancel notifies listeners of cancel and
            // end, and those calls would otherwise reach DotAnimatorListener.
            animator.removeAllListeners()
            animator.cancel()
        }

        // reset the alpha of each dot to 1.0f

        for (i in 0 until childCount) {
            val dot = getChildAt(i) as CircleView
            dot.alpha = 1f
        }
    }

    fun addAnimatorListeners() {
        // Targets the last dot's animators, so it needs at least one dot and already built lists.
        // With dotsCount at zero the index is -1 and the call throws.
        fadeInAnimators[dotsCount - 1].addListener(DotAnimatorListener(this, 0))
        fadeOutAnimators[dotsCount - 1].addListener(DotAnimatorListener(this, 1))
    }
}
