/*
 * Clips a frame layout and everything drawn in it to a rounded rectangle whose corner radius comes
 * from a layout attribute. The radius is read once at construction. The clip path is rebuilt in
 * onSizeChanged to match the new size. Both draw and dispatchDraw clip the canvas to that path, so
 * the view's own background and its children are both trimmed.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.ui.view

import styleable.CoreUiStyleable
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.math.max

open class ClipRadiusFrameLayout(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0, 0) {

    private val clipPath = Path()
    private val clipRect = RectF(0f, 0f, 0f, 0f)
    /**
     * Radius in pixels; it is 0 when the attribute is not set, which gives square corners.
     */
    private val cornerRadius: Float

    init {
        val typedArray = context.obtainStyledAttributes(attrs, CoreUiStyleable.ClipRadiusFrameLayout)
        // Index 0 of the styleable holds the corner radius.
        cornerRadius = typedArray.getDimensionPixelSize(
            0,
            0
        ).toFloat()
        typedArray.recycle()
    }

    final override fun dispatchDraw(canvas: Canvas) {
        // Saving first and restoring to this count afterwards keeps the clip from affecting
        // anything drawn after this view.
        val count = canvas.save()
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(count)
    }

    final override fun draw(canvas: Canvas) {
        val count = canvas.save()
        canvas.clipPath(clipPath)
        super.draw(canvas)
        canvas.restoreToCount(count)
    }

    final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipRect.set(0f, 0f, w.toFloat(), h.toFloat())
        // Reset drops the previous shape, so a resize does not add a second rectangle to the path.
        clipPath.reset()
        clipPath.addRoundRect(
            clipRect,
            max(0f, cornerRadius),
            max(0f, cornerRadius),
            Path.Direction.CW
        )
        clipPath.close()
    }
}
