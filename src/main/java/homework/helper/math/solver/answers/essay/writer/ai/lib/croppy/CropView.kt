/*
 * Two pieces of geometry drive the view. imageMatrix maps bitmap pixels to view coordinates, while
 * cropRect stays in view coordinates. Touch moves change either cropRect or the matrix, and
 * getCroppedBitmapData inverts the matrix to map cropRect back to pixels. setBitmap needs the view
 * already measured: with zero width or height it leaves cropRect empty, and then touches are
 * ignored and nothing is framed.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.croppy

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.crop.CropChangeCallback
import crop.CropRequest
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.lib.croppy.area.CropArea
import kotlin.math.hypot
import kotlin.math.roundToInt
import util.clamp

/**
 * Shows a picture fitted into the view with the crop area framed on it, and gives the part of the
 * picture inside the crop area. The crop area starts as the whole picture; a drag of its
 * bottom-right corner resizes it within the picture, any other drag moves the picture under it.
 */
class CropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private var bitmap: Bitmap? = null
    private var listener: CropChangeCallback? = null
    private var title: String? = null
    /**
     * After setBitmap only translations are added, so the scale stays the fit-to-view scale.
     */
    private val imageMatrix = Matrix()
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 4f
    }
    private val titlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = 40f
    }

    /** The crop area in view coordinates. */
    val cropRect = RectF()

    /**
     * Used twice, in pixels: as the grab radius around the corner and as the smallest width and
     * height the area can shrink to.
     */
    private val touchSize = resources.getDimension(R.dimen.handle_touch_size)

    /** What the current touch holds: the crop area's bottom-right corner, else the picture (BODY). */
    private var side = CropArea.Side.UNDEFINED
    private var lastX = 0f
    private var lastY = 0f

    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        imageMatrix.reset()
        cropRect.setEmpty()
        if (bitmap != null && width > 0 && height > 0) {
            val source = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
            // Example: a 1000x500 bitmap in a 500x500 view scales by 0.5 to 500x250 and is centred
            // at top 125, so cropRect becomes (0, 125, 500, 375).
            imageMatrix.setRectToRect(source, RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.CENTER)
            imageMatrix.mapRect(cropRect, source)
        }
        invalidate()
    }

    fun setOnCropAreaListener(listener: CropChangeCallback?) {
        this.listener = listener
    }

    /** The text shown above the crop area. */
    fun setTitle(title: String) {
        this.title = title
        invalidate()
    }

    /** The picture's pixels inside the crop area; no bitmap when no picture is set. */
    fun getCroppedBitmapData(): CropRequest {
        val bitmap = bitmap ?: return CropRequest(null)
        val inverse = Matrix().also { imageMatrix.invert(it) }
        // Works on a copy, so cropRect itself stays in view coordinates; in the example above the
        // area maps back to (0, 0, 1000, 500).
        val area = RectF(cropRect).also { inverse.mapRect(it) }
        // Keeps at least one pixel each way inside the bitmap, so a left edge rounding to -1
        // becomes 0. Since left is at most width - 1, the range left + 1..width for right is never
        // empty.
        val left = area.left.roundToInt().coerceIn(0, bitmap.width - 1)
        val top = area.top.roundToInt().coerceIn(0, bitmap.height - 1)
        val right = area.right.roundToInt().coerceIn(left + 1, bitmap.width)
        val bottom = area.bottom.roundToInt().coerceIn(top + 1, bitmap.height)
        return CropRequest(Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val bitmap = bitmap ?: return false
        // Returning false when there is no picture or the area is empty leaves the touch to other
        // views.
        if (cropRect.isEmpty) return false
        when (event.actionMasked) {
            // Example: with the corner at (500, 375) and touchSize 48, a press at (470, 360) is
            // hypot(30, 15) ≈ 33.5 away, so it grabs the corner.
            MotionEvent.ACTION_DOWN -> side = if (hypot(event.x - cropRect.right, event.y - cropRect.bottom) <= touchSize) {
                CropArea.Side.BOTTOM_RIGHT
            } else {
                CropArea.Side.BODY
            }
            MotionEvent.ACTION_MOVE -> {
                // Recomputed on each move because the matrix may have shifted the picture.
                val picture = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()).also { imageMatrix.mapRect(it) }
                // Right after setBitmap the area and the picture share their edges, so both bounds
                // of the shift are 0 and a body drag moves nothing until the corner has shrunk the
                // area.
                if (side == CropArea.Side.BOTTOM_RIGHT) {
                    // The corner keeps the area at least a handle wide and tall, and inside the picture.
                    cropRect.right = clamp(event.x, cropRect.left + touchSize, picture.right)
                    cropRect.bottom = clamp(event.y, cropRect.top + touchSize, picture.bottom)
                    listener?.onCropChanged(CropChangeBehavior.BOTTOM_RIGHT_RESIZE)
                } else if (side == CropArea.Side.BODY) {
                    // The picture follows the finger as far as it still covers the crop area.
                    imageMatrix.postTranslate(
                        clamp(event.x - lastX, cropRect.right - picture.right, cropRect.left - picture.left),
                        clamp(event.y - lastY, cropRect.bottom - picture.bottom, cropRect.top - picture.top),
                    )
                    listener?.onCropChanged(CropChangeBehavior.IMAGE_MOVEMENT)
                }
                invalidate()
            }
            // Reset so that a MOVE arriving without a DOWN changes nothing.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> side = CropArea.Side.UNDEFINED
        }
        // Kept for every event, so the DOWN position is the origin of the first move delta.
        lastX = event.x
        lastY = event.y
        // Claiming the DOWN is what makes the later MOVE and UP events arrive here.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bitmap?.let { canvas.drawBitmap(it, imageMatrix, null) }
        if (!cropRect.isEmpty) canvas.drawRect(cropRect, framePaint)
        title?.let { canvas.drawText(it, width / 2f, titlePaint.textSize * 1.5f, titlePaint) }
    }
}
