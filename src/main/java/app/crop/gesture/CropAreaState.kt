/*
 * Holds the shared drawing and gesture state for the crop overlay: sizes and colors read from
 * resources, paints, the mutable crop rectangle and the bounds it must stay within. The gesture
 * listener created here keeps a reference back to this object. During touch events it writes
 * cropRect, bodyWidth, bodyHeight and changeBehavior in place, then asks the view to redraw.
 */
package app.crop.gesture

import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.TypedValue
import androidx.core.content.ContextCompat
import app.crop.CropSwipeListener
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.lib.croppy.CropChangeBehavior
import homework.helper.math.solver.answers.essay.writer.ai.lib.croppy.area.CropAreaOverlayView
import navigation.NavControllerFinder

internal class CropAreaState(
    val view: CropAreaOverlayView,
) {

    /**
     * This is created before the fields below are initialized, which works because the listener's
     * constructor only stores the reference and reads fields later, during touch events.
     */
    val gestureListener: CropGestureListener = CropGestureListener(this)

    val frameColor: Int = ContextCompat.getColor(view.context, 2131099759)

    val cornerSize: Float = view.context.resources.getDimensionPixelSize(R.dimen.frame_line_corner).toFloat()

    val textPadding: Float = view.context.resources.getDimension(R.dimen.medium_spacing)

    val marginSize: Float = view.context.resources.getDimension(R.dimen.medium_spacing)

    /**
     * This is the full side of the square hit area that onDown centers on the finger.
     */
    val touchSize: Float = view.context.resources.getDimension(R.dimen.handle_touch_size)

    /**
     * This is half the side of each corner and edge hit box that onDown builds around the crop
     * rectangle.
     */
    val handleRadius: Float = view.context.resources.getDimension(R.dimen.background_top_strength_block_radius)

    var text = ""

    var changeBehavior: CropChangeBehavior = CropChangeBehavior.NO_CHANGE

    /**
     * These hold the crop rectangle's size, captured when onDown grabs the interior, so a BODY
     * drag moves the rectangle without resizing it.
     */
    var bodyWidth = 0F
    var bodyHeight = 0F

    /**
     * The view's edges as they are when this object is built. onScroll treats right and bottom as
     * maximum coordinates and raises the top limit by textSize plus textPadding.
     */
    var bounds: Rect = Rect(view.left, view.top, view.right, view.bottom)

    var swipeListener: CropSwipeListener? = null

    val textPaint: TextPaint = TextPaint().also {
        it.color = ContextCompat.getColor(view.context, 2131100616)
        it.isAntiAlias = true
        it.textAlign = Paint.Align.CENTER
        it.typeface = Typeface.SANS_SERIF
        it.letterSpacing = 0.01F
        it.isLinearText = true
        it.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            16F,
            view.context.resources.displayMetrics,
        )
    }

    val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = ContextCompat.getColor(view.context, 2131099721)
        it.style = Paint.Style.FILL
    }

    val borderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = ContextCompat.getColor(view.context, 2131100592)
        it.style = Paint.Style.STROKE
        it.strokeWidth = NavControllerFinder.dpToPx(
            1F,
            view.context.resources.displayMetrics,
        )
    }

    val guidePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = ContextCompat.getColor(view.context, 2131100616)
        it.style = Paint.Style.FILL
    }

    /**
     * This starts empty and is edited in place by the gesture listener, so holders of this
     * reference see every change.
     */
    var cropRect: RectF = RectF()
}
