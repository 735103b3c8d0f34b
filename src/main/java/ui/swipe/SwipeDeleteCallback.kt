/*
 * Lets rows of a RecyclerView be swiped left or right, but never dragged. A finished swipe passes
 * the row's adapter position to a callback. While a row is swiped, each frame paints a rounded
 * background across the row's full bounds. It also draws a delete icon that grows with the swipe
 * distance, and clamps the row's own offset to a quarter of its width. For non-swipe states, the
 * row is lifted above its siblings and moved by the raw offsets.
 */
package ui.swipe

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.history.ui.LoadingViewHolder
import homework.helper.math.solver.answers.essay.writer.ai.R
import navigation.NavControllerFinder
import kotlin.math.abs
import kotlin.math.min

/**
 * Draws a rounded red delete background with a scaling icon while a row is swiped; a swiped row
 * hands its position to [onItemDelete].
 */
@SuppressLint("RestrictedApi")
class SwipeDeleteCallback(
    lifecycleScope: LifecycleCoroutineScope,
    private val onItemDelete: (Int) -> Any?
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    /**
     * Drag directions are 0 in the constructor, so reordering never happens and this only
     * satisfies the abstract API.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    // The loading and retry rows stand beside the chats and are no chat to delete.
    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
        if (viewHolder is LoadingViewHolder) 0 else super.getSwipeDirs(recyclerView, viewHolder)

    /**
     * bindingAdapterPosition is relative to the adapter that bound this holder, not to any
     * concatenated outer adapter.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        onItemDelete(viewHolder.bindingAdapterPosition)
    }

    /**
     * super.onChildDraw is never called, so this method alone sets the row's translation in both
     * branches.
     */
    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // Only swipes get the background and icon. Drag and idle states fall to the else branch.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            val position = viewHolder.bindingAdapterPosition
            // Holders that are no longer bound report NO_POSITION, and nothing is drawn or moved
            // for them.
            if (position != RecyclerView.NO_POSITION) {
                val itemView: View = viewHolder.itemView
                val deleteBackgroundWidth = itemView.width
                val deleteBackgroundHeight = itemView.bottom - itemView.top
                val context: Context = itemView.context

                // Example: with a width of 1000 px the clamp is ±250. A dX of -400 becomes -250,
                // while dX itself keeps driving the icon scale.
                val swipeThreshold = 0.25f
                val maxSwipeDistance = deleteBackgroundWidth * swipeThreshold
                val minSwipeDistance = -maxSwipeDistance

                val effectiveDX = when {
                    dX < minSwipeDistance -> minSwipeDistance
                    dX > maxSwipeDistance -> maxSwipeDistance
                    else -> dX
                }

                val paint = Paint().apply {
                    color = ContextCompat.getColor(context, R.color.delete_red_color) // Returns ARGB integer
                }

                // True when dX is negative, meaning the row moves left. The icon then sits near
                // the right edge.
                val swiperRightToDelete: Boolean = dX < 0

                // The first value is used as the corner radius of the background. The 1 dp inset
                // keeps its edges just inside the row bounds.
                val swipeAnimationDistance = NavControllerFinder.dpToPx(20.0f, context.resources.displayMetrics)
                val borderInset = NavControllerFinder.dpToPx(1.0f, context.resources.displayMetrics)
                val rect = RectF(
                    itemView.left.toFloat() + borderInset,
                    itemView.top.toFloat() + borderInset,
                    itemView.right.toFloat() - borderInset,
                    itemView.bottom.toFloat() - borderInset
                )
                canvas.drawRoundRect(
                    rect,
                    swipeAnimationDistance,
                    swipeAnimationDistance,
                    paint
                )

                val deleteIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_delete)
                deleteIcon?.let { icon ->
                    val iconWidth = icon.intrinsicWidth
                    val iconHeight = icon.intrinsicHeight

                    // This centers the icon vertically. Example: a row 200 px high with a 48 px
                    // icon gets a margin of 76 on each side.
                    val iconMarginVertical = (deleteBackgroundHeight - iconHeight) / 2
                    val iconTop = itemView.top + iconMarginVertical
                    val iconBottom = iconTop + iconHeight

                    // The icon's center lies an eighth of the width from the revealed edge.
                    // Example: width 1000 and right 1000 give a center of 875.
                    val swipeActionWidth = itemView.width * 0.25f
                    val iconCenterX =
                        if (swiperRightToDelete) itemView.right - swipeActionWidth / 2 else itemView.left + swipeActionWidth / 2
                    val iconLeft = (iconCenterX - iconWidth / 2).toInt()
                    val iconRight = (iconCenterX + iconWidth / 2).toInt()
                    // The scale grows linearly up to 1 at the 25% threshold. Example: |dX| 125 on
                    // width 1000 gives 0.5, so a 48 px icon is inset by 12 on each side and draws
                    // at 24 px.
                    val scaleFactor = min(
                        1.0f,
                        (abs(dX) / (itemView.width * swipeThreshold))
                    )
                    val insetMarginX = (iconWidth - (iconWidth * scaleFactor)) / 2
                    val insetMarginY = (iconHeight - (iconHeight * scaleFactor)) / 2
                    icon.setBounds(
                        (iconLeft + insetMarginX).toInt(),
                        (iconTop + insetMarginY).toInt(),
                        (iconRight - insetMarginX).toInt(),
                        (iconBottom - insetMarginY).toInt()
                    )
                    icon.draw(canvas)
                }
                // Set after drawing, so the row stops at the clamped offset even when the finger
                // moves further.
                itemView.translationX = effectiveDX
            }
        } else {
            // The tag check raises the elevation only once per gesture. The tag holds the
            // elevation the view had before.
            val view = viewHolder.itemView
            if (isCurrentlyActive) {
                // Set the view to the top to ensure it is above other items
                if (view.getTag(androidx.recyclerview.R.id.item_touch_helper_previous_elevation) == null) {
                    val originalElevation = ViewCompat.getElevation(view)
                    // The fold starts at 0, so with no other children the view gets elevation 1.
                    val maxChildElevation = (0 until recyclerView.childCount)
                        .map { recyclerView.getChildAt(it) }
                        .filter { it !== view }
                        .map { ViewCompat.getElevation(it) }
                        .fold(0f) { max, elevation -> if (elevation > max) elevation else max }

                    ViewCompat.setElevation(view, maxChildElevation + 1f)
                    view.setTag(
                        androidx.recyclerview.R.id.item_touch_helper_previous_elevation,
                        originalElevation
                    )
                }
            }

            // In this branch the offsets are applied as given, without the swipe clamp.
            view.translationX = dX
            view.translationY = dY
        }

    }
}
