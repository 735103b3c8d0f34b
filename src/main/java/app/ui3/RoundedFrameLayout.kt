/*
 * Frame layout that clips its own drawing and its children to a rounded rectangle matching its
 * size. The radius comes from the first RoundedFrameLayout styleable attribute (default 0) or from
 * setCornerRadius. onSizeChanged rebuilds the path for new bounds, and both draw passes clip with
 * it.
 */
package app.ui3

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import homework.helper.math.solver.answers.essay.writer.ai.R
import kotlin.math.max

abstract class RoundedFrameLayout(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int,
) : FrameLayout(context, attrs, defStyle, 0) {

    private val clipPath = Path()
    private val clipRect = RectF()
    private var cornerRadius = 0f

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.RoundedFrameLayout)
        val radius = attributes.getDimensionPixelSize(0, 0)
        setRadius(radius.toFloat())
        attributes.recycle()
    }

    private fun setRadius(radius: Float) {
        cornerRadius = radius
        // Before the first size change clipRect is empty, so the path covers no area until
        // onSizeChanged sets bounds.
        clipPath.updateRoundedRectPath(clipRect, cornerRadius)
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
    }

    override fun draw(canvas: Canvas) {
        // Restored in finally so an exception in super.draw leaves the canvas save stack balanced.
        canvas.save()
        try {
            canvas.clipPath(clipPath)
            super.draw(canvas)
        } finally {
            canvas.restore()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipRect.set(0f, 0f, w.toFloat(), h.toFloat())
        clipPath.updateRoundedRectPath(clipRect, cornerRadius)
    }

    fun setCornerRadius(radius: Float) {
        setRadius(radius)
    }
}

// Rebuilds the path as a rounded rectangle; negative radii are treated as 0.
private fun Path.updateRoundedRectPath(rect: RectF, radius: Float) {
    // For example, a radius of -4 yields square corners.
    val clampedRadius = max(0f, radius)
    reset()
    addRoundRect(rect, clampedRadius, clampedRadius, Path.Direction.CW)
    close()
}
