/*
 * Turns touch gestures on the crop overlay into edits of the shared crop rectangle held by
 * CropAreaState. onDown hit-tests the finger against corner handles, edge strips and the interior,
 * stores the grabbed side and sets the state's change behavior. onScroll then moves that side, or
 * the whole rectangle, by the scroll delta within the state's bounds, swapping edges and the
 * grabbed side when a handle crosses its opposite edge. onFling reports a horizontal swipe to the
 * swipe listener only when nothing is grabbed. While scaling is true, all three return false.
 */
package app.crop.gesture

import android.graphics.PointF
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import homework.helper.math.solver.answers.essay.writer.ai.lib.croppy.CropChangeBehavior
import homework.helper.math.solver.answers.essay.writer.ai.lib.croppy.SwipeDirection
import homework.helper.math.solver.answers.essay.writer.ai.lib.croppy.area.CropArea
import kotlin.math.abs
import kotlin.math.hypot
import logging.Logger
import util.clamp

internal class CropGestureListener(
    val state: CropAreaState,
) : GestureDetector.SimpleOnGestureListener() {

    /**
     * This is the handle being dragged, chosen in onDown and rewritten by onScroll whenever a drag
     * flips the rectangle. UNDEFINED means nothing is grabbed, and only then can onFling report
     * swipes.
     */
    var side: CropArea.Side = CropArea.Side.UNDEFINED
    /**
     * This class reads the flag but never writes it; while it is true, onDown clears the grab and
     * onScroll and onFling return false.
     */
    var scaling = false

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float,
    ): Boolean {

        Logger.d { "onScroll e1 ($e1) e2 ($e2) distanceX ($distanceX) distanceY ($distanceY)" }

        // Multi-finger moves are ignored, so the rectangle stays untouched during a pinch.
        if (scaling || e2.pointerCount > 1) return false

        // These are absolute coordinates, not sizes: bounds.right and bounds.bottom serve as the
        // largest allowed x and y.
        val boundsWidth = state.bounds.right
        val boundsHeight = state.bounds.bottom
        val currentTextHeight = state.textPaint.textSize + state.textPadding
        // The top limit is pushed down by one text line plus padding, which reserves a strip above
        // the rectangle. For example, bounds.top 0, textSize 48 and textPadding 32 give a minimum
        // y of 80.
        val newBoundsHeight = state.bounds.top + currentTextHeight

        // distanceX and distanceY are the previous position minus the current one, so subtracting
        // them moves an edge with the finger. For example, left 100 and distanceX -20 (finger
        // moved right by 20) give 120. Each candidate is clamped to the allowed range for its
        // axis.
        val distanceLeftOld = clamp(
            value = state.cropRect.left - distanceX,
            min = state.bounds.left.toFloat(),
            max = boundsWidth.toFloat(),
        )

        val distanceTopOld = clamp(
            value = state.cropRect.top - distanceY,
            min = newBoundsHeight,
            max = boundsHeight.toFloat(),
        )

        val distanceRightOld = clamp(
            value = state.cropRect.right - distanceX,
            min = state.bounds.left.toFloat(),
            max = boundsWidth.toFloat(),
        )

        val distanceBottomOld = clamp(
            value = state.cropRect.bottom - distanceY,
            min = newBoundsHeight,
            max = boundsHeight.toFloat(),
        )

        // Dragging a handle past the opposite edge flips the rectangle and the grabbed side.
        when (side) {

            CropArea.Side.TOP_LEFT -> {

                // Crossing is tested with strict comparisons, so landing exactly on the opposite
                // edge leaves a zero-width or zero-height rectangle without a flip.
                if (distanceLeftOld > state.cropRect.right) {

                    if (distanceTopOld > state.cropRect.bottom) {
                        // On a flip, the old opposite edge becomes the near edge and the candidate
                        // becomes the far edge. For example, left 100, right 300 and a candidate
                        // left of 310 give left 300 and right 310, and the grabbed side becomes a
                        // right-hand corner.
                        state.cropRect.left = state.cropRect.right
                        state.cropRect.right = distanceLeftOld

                        state.cropRect.top = state.cropRect.bottom
                        state.cropRect.bottom = distanceTopOld
                        side = CropArea.Side.BOTTOM_RIGHT
                    } else {
                        // Only the horizontal axis changes in this branch; the vertical candidate
                        // is not applied on this event.
                        state.cropRect.left = state.cropRect.right
                        state.cropRect.right = distanceLeftOld
                        side = CropArea.Side.TOP_RIGHT
                    }

                } else {
                    if (distanceTopOld > state.cropRect.bottom) {
                        state.cropRect.top = state.cropRect.bottom
                        state.cropRect.bottom = distanceTopOld
                        side = CropArea.Side.BOTTOM_LEFT
                    } else {
                        state.cropRect.left = distanceLeftOld
                        state.cropRect.top = distanceTopOld
                    }
                }
            }

            CropArea.Side.TOP_RIGHT -> {

                // This mirrors TOP_LEFT: the right edge crosses when it falls below left, and the
                // top edge crosses when it rises past bottom.
                if (distanceRightOld < state.cropRect.left) {
                    if (distanceTopOld > state.cropRect.bottom) {
                        state.cropRect.right = state.cropRect.left
                        state.cropRect.left = distanceRightOld

                        state.cropRect.top = state.cropRect.bottom
                        state.cropRect.bottom = distanceTopOld
                        side = CropArea.Side.BOTTOM_LEFT

                    } else {
                        state.cropRect.right = state.cropRect.left
                        state.cropRect.left = distanceRightOld
                        side = CropArea.Side.TOP_LEFT
                    }
                } else {
                    if (distanceTopOld > state.cropRect.bottom) {
                        state.cropRect.top = state.cropRect.bottom
                        state.cropRect.bottom = distanceTopOld
                        side = CropArea.Side.BOTTOM_RIGHT
                    } else {
                        state.cropRect.right = distanceRightOld
                        state.cropRect.top = distanceTopOld
                    }
                }
            }

            CropArea.Side.BOTTOM_RIGHT -> {

                // For the bottom-right corner, crossing means moving above top or left of left, so
                // the comparisons use less-than.
                if (distanceRightOld < state.cropRect.left) {
                    if (distanceBottomOld < state.cropRect.top) {
                        state.cropRect.right = state.cropRect.left
                        state.cropRect.left = distanceRightOld

                        state.cropRect.bottom = state.cropRect.top
                        state.cropRect.top = distanceBottomOld

                        side = CropArea.Side.TOP_LEFT
                    } else {
                        state.cropRect.right = state.cropRect.left
                        state.cropRect.left = distanceRightOld
                        side = CropArea.Side.BOTTOM_LEFT
                    }
                } else {
                    if (distanceBottomOld < state.cropRect.top) {
                        state.cropRect.bottom = state.cropRect.top
                        state.cropRect.top = distanceBottomOld
                        side = CropArea.Side.TOP_RIGHT
                    } else {
                        state.cropRect.right = distanceRightOld
                        state.cropRect.bottom = distanceBottomOld
                    }
                }
            }

            CropArea.Side.BOTTOM_LEFT -> {
                // For the bottom-left corner, left crosses when it passes right, and bottom
                // crosses when it rises above top.
                if (distanceLeftOld > state.cropRect.right) {
                    if (distanceBottomOld < state.cropRect.top) {
                        state.cropRect.left = state.cropRect.right
                        state.cropRect.right = distanceLeftOld

                        state.cropRect.bottom = state.cropRect.top
                        state.cropRect.top = distanceBottomOld
                        side = CropArea.Side.TOP_RIGHT
                    } else {
                        state.cropRect.left = state.cropRect.right
                        state.cropRect.right = distanceLeftOld
                        side = CropArea.Side.BOTTOM_RIGHT
                    }
                } else {
                    if (distanceBottomOld < state.cropRect.top) {
                        state.cropRect.bottom = state.cropRect.top
                        state.cropRect.top = distanceBottomOld
                        side = CropArea.Side.TOP_LEFT
                    } else {
                        state.cropRect.left = distanceLeftOld
                        state.cropRect.bottom = distanceBottomOld
                    }
                }
            }

            CropArea.Side.BODY -> {

                // The whole window moves, so it has to stay inside the bounds with its current size.
                val top = newBoundsHeight
                // These are the largest top and left the moved rectangle may take and still fit.
                // For example, bounds.right 1080 with bodyWidth 600 allows left only up to 480.
                val bottom = boundsHeight - state.bodyHeight
                val left = state.bounds.left.toFloat()
                val right = boundsWidth - state.bodyWidth

                // If the stored size is larger than the available area, the range is empty; the
                // error is logged and the rectangle is left where it was.
                if (left > right) {
                    Logger.e { "Left value cannot be smaller than maximum." }
                } else if (top > bottom) {
                    Logger.e { "Top value cannot be smaller than maximum." }
                } else {
                    // The candidates were clamped earlier against the looser full bounds, so they
                    // are clamped again to the tighter range. Right and bottom are then rebuilt
                    // from the stored size so the dimensions never drift.
                    val clampedTopNew = clamp(distanceTopOld, top, bottom)
                    val clampedDistanceLeft = clamp(distanceLeftOld, left, right)
                    val clampedRight = clampedDistanceLeft + state.bodyWidth
                    val clampedBottom = clampedTopNew + state.bodyHeight

                    state.cropRect.apply {
                        this.left = clampedDistanceLeft
                        this.top = clampedTopNew
                        this.right = clampedRight
                        this.bottom = clampedBottom
                    }
                }
            }

            CropArea.Side.TOP -> {
                Logger.d { "TOP" }
                // Single edges flip with their opposite: TOP swaps with BOTTOM, and LEFT swaps
                // with RIGHT.
                if (distanceTopOld > state.cropRect.bottom) {
                    state.cropRect.top = state.cropRect.bottom
                    state.cropRect.bottom = distanceTopOld
                    side = CropArea.Side.BOTTOM
                } else {
                    state.cropRect.top = distanceTopOld
                }
            }

            CropArea.Side.RIGHT -> {
                if (distanceRightOld < state.cropRect.left) {
                    state.cropRect.right = state.cropRect.left
                    state.cropRect.left = distanceRightOld
                    side = CropArea.Side.LEFT
                } else {
                    state.cropRect.right = distanceRightOld
                }
            }

            CropArea.Side.BOTTOM -> {
                Logger.d { "BOTTOM" }
                if (distanceBottomOld < state.cropRect.top) {
                    state.cropRect.bottom = state.cropRect.top
                    state.cropRect.top = distanceBottomOld
                    side = CropArea.Side.TOP
                } else {
                    state.cropRect.bottom = distanceBottomOld
                }
            }

            CropArea.Side.LEFT -> {
                if (distanceLeftOld > state.cropRect.right) {
                    state.cropRect.left = state.cropRect.right
                    state.cropRect.right = distanceLeftOld
                    side = CropArea.Side.RIGHT
                } else {
                    state.cropRect.left = distanceLeftOld
                }
            }

            // With nothing grabbed, no edit is made, but the redraw and the true result below
            // still happen.
            CropArea.Side.UNDEFINED -> {}
        }

        // The redraw is requested after every scroll that passed the early return, so the overlay
        // reflects the rectangle's new shape.
        state.view.invalidate()
        return true
    }

    override fun onDown(e: MotionEvent): Boolean {

        // A touch that starts during scaling clears any grab, so later scroll events change
        // nothing.
        if (scaling) {
            side = CropArea.Side.UNDEFINED
            state.changeBehavior = CropChangeBehavior.NO_CHANGE
            return false
        }

        val x = e.x
        val y = e.y

        // The finger is treated as a square of side touchSize centered on the touch point, which
        // makes handles easier to hit than their drawn size.
        val touchArea = state.touchSize / 2f
        val touchRect = RectF(
            x - touchArea,
            y - touchArea,
            x + touchArea,
            y + touchArea,
        )

        // These are the corner hit boxes, squares of side 2 × handleRadius centered on the
        // corners, listed in the order top-left, top-right, bottom-right, bottom-left.
        val cornerHandleRects = listOf(
            RectF(
                state.cropRect.left - state.handleRadius,
                state.cropRect.top - state.handleRadius,
                state.cropRect.left + state.handleRadius,
                state.cropRect.top + state.handleRadius,
            ),
            RectF(
                state.cropRect.right - state.handleRadius,
                state.cropRect.top - state.handleRadius,
                state.cropRect.right + state.handleRadius,
                state.cropRect.top + state.handleRadius,
            ),
            RectF(
                state.cropRect.right - state.handleRadius,
                state.cropRect.bottom - state.handleRadius,
                state.cropRect.right + state.handleRadius,
                state.cropRect.bottom + state.handleRadius,
            ),
            RectF(
                state.cropRect.left - state.handleRadius,
                state.cropRect.bottom - state.handleRadius,
                state.cropRect.left + state.handleRadius,
                state.cropRect.bottom + state.handleRadius,
            ),
        )

        // These are edge strips 2 × handleRadius thick, inset by handleRadius at each end so they
        // meet the corner boxes instead of overlapping them.
        val lineHandleRects = mapOf(
            CropArea.Side.TOP to RectF(
                state.cropRect.left + state.handleRadius,
                state.cropRect.top - state.handleRadius,
                state.cropRect.right - state.handleRadius,
                state.cropRect.top + state.handleRadius,
            ),
            CropArea.Side.BOTTOM to RectF(
                state.cropRect.left + state.handleRadius,
                state.cropRect.bottom - state.handleRadius,
                state.cropRect.right - state.handleRadius,
                state.cropRect.bottom + state.handleRadius,
            ),
            CropArea.Side.LEFT to RectF(
                state.cropRect.left - state.handleRadius,
                state.cropRect.top + state.handleRadius,
                state.cropRect.left + state.handleRadius,
                state.cropRect.bottom - state.handleRadius,
            ),
            CropArea.Side.RIGHT to RectF(
                state.cropRect.right - state.handleRadius,
                state.cropRect.top + state.handleRadius,
                state.cropRect.right + state.handleRadius,
                state.cropRect.bottom - state.handleRadius,
            ),
        )

        val touchedCorner = cornerHandleRects.any {
            touchRect.intersects(it.left, it.top, it.right, it.bottom)
        }

        // The map keeps insertion order, so when the touch hits several strips, firstOrNull picks
        // them in the order TOP, BOTTOM, LEFT, RIGHT.
        val filteredLineHandles = lineHandleRects.filter { (_, handleRect) ->
            touchRect.intersects(handleRect.left, handleRect.top, handleRect.right, handleRect.bottom)
        }

        val firstLineRect = filteredLineHandles.entries.firstOrNull()

        // These are the touch point itself, because the square is centered on it. The strict
        // comparisons below mean a touch exactly on an edge does not count as the interior.
        val xMiddle = (touchRect.left + touchRect.right) / 2f
        val yMiddle = (touchRect.top + touchRect.bottom) / 2f

        val touchedBody = xMiddle < state.cropRect.right
            && state.cropRect.left < xMiddle
            && yMiddle > state.cropRect.top
            && state.cropRect.bottom > yMiddle

        // Corners take precedence over edges, edges over the body.
        side = if (touchedCorner) {

            // When a corner box is hit, the nearest corner wins, which resolves touches that
            // overlap two boxes on a small rectangle.
            val corners: Map<CropArea.Side, PointF> = mapOf(
                CropArea.Side.TOP_LEFT to PointF(
                    state.cropRect.left,
                    state.cropRect.top,
                ),
                CropArea.Side.TOP_RIGHT to PointF(
                    state.cropRect.right,
                    state.cropRect.top,
                ),
                CropArea.Side.BOTTOM_RIGHT to PointF(
                    state.cropRect.right,
                    state.cropRect.bottom,
                ),
                CropArea.Side.BOTTOM_LEFT to PointF(
                    state.cropRect.left,
                    state.cropRect.bottom,
                ),
            )

            val distances = mutableMapOf<CropArea.Side, Double>()
            corners.forEach { (side, value) ->
                val x1 = abs(value.x - touchRect.centerX())
                val y1 = abs(value.y - touchRect.centerY())
                // For example, a touch at (105, 98) on a rectangle with left 100, top 100 and
                // right 300 is about 5.4 from TOP_LEFT and about 195 from TOP_RIGHT, so TOP_LEFT
                // is chosen.
                distances[side] = hypot(x1.toDouble(), y1.toDouble())
            }

            // The list always holds four entries, so minBy cannot fail. On a tie it keeps the
            // first corner in map order.
            distances.toList().minBy { it.second }.first

        } else {

            if (firstLineRect != null) {
                if (firstLineRect.key == CropArea.Side.TOP && firstLineRect.key == CropArea.Side.BOTTOM) {
                    state.bodyWidth = state.cropRect.width()
                } else if (firstLineRect.key == CropArea.Side.LEFT && firstLineRect.key == CropArea.Side.RIGHT) {
                    state.bodyHeight = state.cropRect.height()
                }

                // For an edge grab, the edge itself becomes the side, and onScroll then moves only
                // that edge.
                firstLineRect.key
            } else {
                if (!touchedBody) {

                    CropArea.Side.UNDEFINED

                } else {

                    // The current size is captured at grab time, and the BODY branch of onScroll
                    // uses it to keep the rectangle's size fixed while moving.
                    state.bodyWidth = state.cropRect.width()
                    state.bodyHeight = state.cropRect.height()

                    CropArea.Side.BODY
                }
            }
        }

        // The chosen side is turned into the change behavior: any corner or edge means resize, the
        // interior means move, and a miss resets to NO_CHANGE. Only a miss returns false.
        return when (side) {
            CropArea.Side.UNDEFINED -> {
                state.changeBehavior = CropChangeBehavior.NO_CHANGE
                false
            }

            CropArea.Side.TOP_LEFT,
            CropArea.Side.TOP_RIGHT,
            CropArea.Side.BOTTOM_RIGHT,
            CropArea.Side.BOTTOM_LEFT,

            CropArea.Side.TOP,
            CropArea.Side.RIGHT,
            CropArea.Side.BOTTOM,
            CropArea.Side.LEFT,
            -> {
                state.changeBehavior = CropChangeBehavior.RESIZE_CROP_WINDOW
                true
            }

            CropArea.Side.BODY -> {
                state.changeBehavior = CropChangeBehavior.MOVE_CROP_WINDOW
                true
            }
        }
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {

        // Flings during scaling or with several fingers are not reported as swipes.
        if (scaling || e2.pointerCount > 1) return false

        // A fling that ends a handle or body drag is not a swipe, so only gestures that grabbed
        // nothing are checked.
        if (side == CropArea.Side.UNDEFINED) {

            val xDiff = abs(velocityX)
            val yDiff = abs(velocityY)

            // The horizontal speed must beat the vertical speed and exceed 100, so one of the two
            // branches below always fires. For example, velocityX -850 and velocityY 200 report
            // RIGHT_TO_LEFT.
            if (xDiff > yDiff && xDiff > 100) {
                if (velocityX > 100) {
                    Logger.d { "onFling LEFT_TO_RIGHT" }
                    state.swipeListener?.onSwipe(SwipeDirection.LEFT_TO_RIGHT)
                } else if (velocityX < -100) {
                    Logger.d { "onFling RIGHT_TO_LEFT" }
                    state.swipeListener?.onSwipe(SwipeDirection.RIGHT_TO_LEFT)
                }
                // The result is true even when no swipe listener is set.
                return true
            }

        }

        // Vertical, slow or grabbed flings fall through and report false.
        return false
    }
}
