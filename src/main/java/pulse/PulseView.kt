/*
 * Draws a circle centred in its bounds, for example at (100, 50) in a 200×100 px view. It redraws
 * whenever its radius changes.
 */
package pulse

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

/** A circle of [radius] drawn with [paint] at the centre; the pulse animates "radius" and "alpha". */
class PulseView(context: Context, private val paint: Paint, radius: Float) : View(context) {
    var radius: Float = radius
        set(value) {
            field = value
            // Invalidating on each set is what makes every value an animator writes to radius
            // appear on the next frame.
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
    }
}
