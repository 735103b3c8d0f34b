package homework.helper.math.solver.answers.essay.writer.ai.lib.croppy.area

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.crop.CropSwipeListener
import app.crop.gesture.CropAreaState
import app.crop.gesture.CropGestureListener
import homework.helper.math.solver.answers.essay.writer.ai.lib.croppy.CropChangeBehavior
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import logging.Logger

internal class CropAreaOverlayView constructor(
	context: Context,
	attrs: AttributeSet?
) : View(context, attrs, 0) {

	private val overlayState = CropAreaState(this)

	private val transformMatrix = Matrix()
	private val inverseMatrix = Matrix()

	/**
	 * Getter/setter for the currently selected cropping area.
	 * This always returns the cropped area in the coordinate space of the bitmap.
	 * This means the matrix is 0 to width & height of the actual bitmap, and not UI coordinates.
	 */
	var selectedArea: RectF = RectF()
		get() {
			// If the UI-to-bitmap matrix cannot be inverted, an empty rect is returned instead of
			// mapping through a stale inverse.
			if (!transformMatrix.invert(inverseMatrix)) return RectF()
			// This maps the UI-space crop rect back to bitmap space into the backing field, so
			// every read returns the same RectF instance.
			inverseMatrix.mapRect(field, overlayState.cropRect)
			Logger.log(LogLevel.DEBUG)
			return field
		}
		set(value) {
			// The setter takes bitmap coordinates and converts them to UI space before handing
			// them to the state.
			transformMatrix.mapRect(field, value)
			overlayState.cropRect = field
			invalidate()
		}

	/**
	 * How the composable should change the cropping area when the content gets transformed.
	 */
	val cropChangeBehavior: CropChangeBehavior
		get() {
			return overlayState.changeBehavior
		}

	/**
	 * Get the gesture listener with which this view can handle touch interactions.
	 */
	val gestureListener: CropGestureListener
		get() {
			return overlayState.gestureListener
		}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)

		canvas.apply {
			drawRect(overlayState.cropRect, overlayState.borderPaint)

			// The clip is saved and restored so that clipOutRect only affects the dimmed frame
			// fill.
			val restoreToCount: Int = save()
			try {
				clipOutRect(overlayState.cropRect)
				drawColor(overlayState.frameColor)
			} finally {
				restoreToCount(restoreToCount)
			}

			// Handles and the label are drawn after the restore, so they are not clipped by the
			// crop rect.
			overlayState.apply {
				drawCircle(cropRect.left, cropRect.top, handleRadius, guidePaint)
				drawCircle(cropRect.right, cropRect.top, handleRadius, guidePaint)
				drawCircle(cropRect.right, cropRect.bottom, handleRadius, guidePaint)
				drawCircle(cropRect.left, cropRect.bottom, handleRadius, guidePaint)

				// The label pill sits above the crop rect. For example, with top 300, textPadding
				// 10 and textSize 40, it spans y from 240 to 290 and is textWidth + 2 * marginSize
				// wide.
				val startY = cropRect.top - textPadding
				val textWidth = textPaint.measureText(text.toString())
				val left = cropRect.centerX() - textWidth / 2 - marginSize
				val top = startY - textPaint.textSize - textPadding
				val right = cropRect.centerX() + textWidth / 2 + marginSize
				val bottom = startY
				val rectF = RectF(left, top, right, bottom)
				drawRoundRect(rectF, cornerSize, cornerSize, fillPaint)

				// The baseline is shifted by half the text size minus half the descent so the
				// glyphs sit roughly centered in the pill.
				drawText(
					text.toString(),
					rectF.centerX(),
					rectF.centerY() + textPaint.textSize / 2 - textPaint.fontMetrics.descent / 2,
					textPaint
				)
			}
		}

	}

	/**
	 * Sets the boundary rect of the crop area.
	 */
	fun setBoundaryRect(boundaryRect: Rect) {
		overlayState.bounds = boundaryRect
	}

	/**
	 * Set the listener to notify about swipes on the crop area.
	 */
	fun setOnCropAreaSwipeListener(cropAreaSwipeListener: CropSwipeListener?) {
		overlayState.swipeListener = cropAreaSwipeListener
	}

}
