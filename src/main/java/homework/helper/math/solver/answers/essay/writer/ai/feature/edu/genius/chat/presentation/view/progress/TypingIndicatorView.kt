/*
 * Horizontal, centred row of CircleView dots whose count, colour and radius are exposed as
 * properties. Changing the count rebuilds every child, while colour and size changes are pushed
 * onto the existing dots. Style attributes are applied in init in an order that lets new dots pick
 * up the colour and then be resized. The two animator lists are filled from outside:
 * attachAnimationListeners hooks the last dot's animators, and resetDots detaches and cancels all
 * of them and restores full opacity.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation.view.progress

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import dots.CircleView
import dots.DotAnimatorListener
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import logging.AppLogger
import styleables.CustomViewStyleables

class TypingIndicatorView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs, 0, 0) {
    /**
     * Skips work when the colour is unchanged; every child must be a CircleView or the cast fails.
     */
    var dotsColor = 0
        set(value) {
            if (field != value) {
                field = value
                for (i in 0 until childCount) {
                    val dotView = getChildAt(i) as CircleView
                    dotView.setCircleColor(value)
                }
            }
        }
    var duration: Int = 1000
    /**
     * Compares against childCount, not the field, so the initial value of 3 builds nothing until a
     * setter call. For example, setting 3 with no children creates three dots. New dots take the
     * current dotsColor and dotsSize.
     */
    var dotsCount: Int = 3
        set(value) {
            if (childCount != value) {
                field = value
                removeAllViews()

                val dotParams =
                    LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                        gravity = Gravity.CENTER
                        val margin = resources.getDimensionPixelSize(R.dimen.progress_dots_margin)
                        setMargins(margin, margin, margin, margin)
                    }

                for (i in 0 until value) {
                    val dotLayout =
                        CircleView(context).apply {
                            setCircleColor(dotsColor)
                            setRadius(dotsSize)
                        }
                    addView(dotLayout, dotParams)
                }
            }
        }
    var dotsSize: Int = resources.getDimensionPixelSize(R.dimen.progress_dots_size)
        set(value) {
            if (field != value) {
                field = value
                for (i in 0 until childCount) {
                    val dotView = getChildAt(i) as CircleView
                    dotView.setRadius(value)
                }
            }
        }

    @JvmField
    val animators = ArrayList<ObjectAnimator>()

    @JvmField
    val reverseAnimators = ArrayList<ObjectAnimator>()

    init {
        dotsColor = context.getColor(R.color.black)

        val customStyle = CustomViewStyleables.chatDotsProgressView

        // Attribute indices: 0 colour, 1 count, 2 duration, 3 size in pixels (default 10). The
        // count is set after the colour so the new dots use it, and the size last so its setter
        // resizes the dots just built.
        context.obtainStyledAttributes(attrs, customStyle).apply {
            dotsColor = getColor(0, context.getColor(R.color.black))
            duration = getInt(2, 1000)
            dotsCount = getInt(1, 3)
            dotsSize = getDimensionPixelSize(3, 10)
        }.also {
            it.recycle()
        }

        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    /**
     * Both lists need at least dotsCount entries; listeners go only on the last dot's reverse
     * animator (index 0) and forward animator (index 1).
     */
    fun attachAnimationListeners() {
        reverseAnimators[dotsCount - 1].addListener(DotAnimatorListener(this, 0))
        animators[dotsCount - 1].addListener(DotAnimatorListener(this, 1))
    }

    fun resetDots() {
        val topic = LogTopic.NONE
        val priority = AppLogger.priority
        AppLogger.log(LogLevel.DEBUG)

        (reverseAnimators + animators).onEach { animator ->
            animator.removeAllListeners()
            animator.cancel()
        }

        // Cancelling can leave dots part-faded, so each one is set back to fully opaque.
        for (i in 0 until childCount) {
            val dotView = getChildAt(i) as CircleView
            dotView.alpha = 1f
        }
    }
}
