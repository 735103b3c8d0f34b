/*
 * Draws a filled, anti-aliased dot whose view size is set in pixels by setRadius. Setting the
 * color only repaints, while setting the size requests a new layout.
 */
package dots

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

/** One round dot of the typing indicator, [circleColor] filled, sized by setRadius. */
class CircleView(context: Context) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var radius = 0

    var circleColor: Int = 0
        set(value) {
            field = value
            paint.color = value
            invalidate()
        }

    /** The dot's size in pixels (its diameter). */
    fun setRadius(size: Int) {
        radius = size
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measure specs are ignored, and the view is always size by size pixels. With no size
        // set it measures 0 by 0.
        setMeasuredDimension(radius, radius)
    }

    override fun onDraw(canvas: Canvas) {
        // Half the size is used as the circle's radius, so the dot fills the view. For example,
        // setRadius(12) gives a 12 by 12 view holding a circle of radius 6.
        canvas.drawCircle(width / 2f, height / 2f, radius / 2f, paint)
    }
}
