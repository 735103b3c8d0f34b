package homework.helper.math.solver.answers.essay.writer.ai.lib.croppy

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.crop.CropChangeCallback
import crop.CropRequest
import kotlin.math.roundToInt

/**
 * Shows a picture fitted into the view with the crop area framed on it, and gives the part of the
 * picture inside the crop area. The crop area starts as the whole picture.
 */
class CropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private var bitmap: Bitmap? = null
    private var listener: CropChangeCallback? = null
    private var title: String? = null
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

    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        imageMatrix.reset()
        cropRect.setEmpty()
        if (bitmap != null && width > 0 && height > 0) {
            val source = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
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
        val area = RectF(cropRect).also { inverse.mapRect(it) }
        val left = area.left.roundToInt().coerceIn(0, bitmap.width - 1)
        val top = area.top.roundToInt().coerceIn(0, bitmap.height - 1)
        val right = area.right.roundToInt().coerceIn(left + 1, bitmap.width)
        val bottom = area.bottom.roundToInt().coerceIn(top + 1, bitmap.height)
        return CropRequest(Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bitmap?.let { canvas.drawBitmap(it, imageMatrix, null) }
        if (!cropRect.isEmpty) canvas.drawRect(cropRect, framePaint)
        title?.let { canvas.drawText(it, width / 2f, titlePaint.textSize * 1.5f, titlePaint) }
    }
}
