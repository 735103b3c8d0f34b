/*
 * Shows a pulse: a single centered PulseView child grows from a start radius to a final radius
 * while fading out, and one AnimatorSet repeats this without end. Colour, duration, radii, stroke
 * width and style are read once from styled attributes during construction. The running flag
 * guards stopPulse, which ends the set and hides the view, and detaching from the window calls
 * stopPulse.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.pulseeffect

import pulse.PulseEffectAttrs
import pulse.PulseView
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import homework.helper.math.solver.answers.essay.writer.ai.R

class PulseEffectLayout(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    val pulseColor: Int
    var pulseDuration = 2000L
        private set
    var pulseStyle: PulseStyle = PulseStyle.FILL
        private set
    var pulseStrokeWidth = 4f
        private set

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    internal val pulseView: PulseView
    internal val animatorSet = AnimatorSet()
    internal var running = false

    init {
        // Indices 0 to 5 below are positions in PulseEffectAttrs.PulseEffectLayout, and this
        // TypedArray must stay open until recycle at the end of init.
        val attrs = context.obtainStyledAttributes(attrs, PulseEffectAttrs.PulseEffectLayout, 0, 0)

        pulseColor = attrs.getColor(0, context.getColor(R.color.default_pulse_color))
        pulseDuration = attrs.getInt(1, 2000).toLong()

        val finalRadius = attrs.getDimension(2, attrs.resources.getDimension(R.dimen.default_pulse_end_radius))
        val startRadius = attrs.getDimension(3, attrs.resources.getDimension(R.dimen.default_pulse_start_radius))
        pulseStrokeWidth = attrs.getDimension(4, 4f)
        pulseStyle = PulseStyle.fromInt(attrs.getInt(5, PulseStyle.FILL.ordinal))

        paint.color = pulseColor
        paint.style = when (pulseStyle) {
            PulseStyle.FILL -> Paint.Style.FILL
            PulseStyle.STROKE -> Paint.Style.STROKE
        }

        // The stroke width only affects STROKE paint, so FILL gets 0.
        paint.strokeWidth = if (pulseStyle == PulseStyle.STROKE) {
            pulseStrokeWidth
        } else {
            0f
        }

        val initialView = PulseView(context, paint, startRadius)
        // 2*(pulseStrokeWidth + finalRadius)
        val size = (finalRadius * 2 + pulseStrokeWidth * 2).toInt()

        val params = LayoutParams(
            size,
            size
        )

        // With a finalRadius of 40 and a stroke of 4, size is 88, so a full-radius ring's outer
        // edge still fits the child.
        params.gravity = Gravity.CENTER
        initialView.layoutParams = params
        // The pulse stays hidden until it is shown, and stopPulse hides it again.
        initialView.visibility = GONE
        addView(initialView)

        this@PulseEffectLayout.pulseView = initialView

        // ObjectAnimator drives "radius" through a matching setter on PulseView, found by
        // reflection.
        val scaleAnim = ObjectAnimator.ofFloat(
            pulseView, "radius", startRadius, finalRadius).apply {
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
        }

        val fadeAnim = ObjectAnimator.ofFloat(
            pulseView, "alpha", 1f, 0f).apply {
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
        }

        animatorSet.apply {
            // A duration set on the AnimatorSet overrides each child's duration, so both
            // animations cycle in step.
            duration = pulseDuration
            playTogether(scaleAnim, fadeAnim)
        }

        attrs.recycle()
    }

    public fun stopPulse() {
        if (!running) {
            return
        }
        // end() moves the animators to their final values before the view is hidden.
        animatorSet.end()
        pulseView.visibility = GONE
        running = false
    }

    /**
     * Stopping before detaching keeps infinite animators from running on a view that is off
     * screen.
     */
    override fun onDetachedFromWindow() {
        stopPulse()
        super.onDetachedFromWindow()
    }
}
