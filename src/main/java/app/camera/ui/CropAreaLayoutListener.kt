/*
 * Places the crop selection and its movement bounds on the crop overlay once the listened view and
 * binding.activeIndicator both have a layout. If the indicator is not laid out yet, a
 * CropAreaViewLayoutListener on the indicator takes over, with the listened view as its anchor.
 * Both classes compute the same two rectangles from the two views' global visible rectangles.
 */
package app.camera.ui

import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import app.camera.databinding.CameraBinding
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation.CameraFragment

class CropAreaLayoutListener(

    val binding: CameraBinding,
    val areaWidth: Float,
    val areaHeight: Float,
    val fragment: CameraFragment

) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {

        // Removed first, so later layout passes of this view do not rebuild the rectangles.
        v!!.removeOnLayoutChangeListener(this)

        if (binding.activeIndicator.isLaidOut && !binding.activeIndicator.isLayoutRequested) {

            val scanIndicatorViewLocation = Rect()
            val cropEdgeIndicatorViewLocation = Rect()

            v.getGlobalVisibleRect(scanIndicatorViewLocation)
            binding.activeIndicator.getGlobalVisibleRect(cropEdgeIndicatorViewLocation)

            // Example: if the listened view's global rect has centerY 200 and the indicator's has
            // 1000, the midpoint is 600f. With an overlay 1080 wide and an 800 by 400 area, the
            // selection becomes RectF(140, 400, 940, 800).
            val indicatorsCenterY = (
                    scanIndicatorViewLocation.centerY() +
                            cropEdgeIndicatorViewLocation.centerY()) / 2f

            // Integer division happens before toFloat, so a width of 1081 also gives 540f.
            val cropCenterX = (binding.cropAreaOverlayView.width / 2).toFloat()
            val cropCenterY = indicatorsCenterY

            // Center the selected area horizontally and between the two indicators vertically
            binding.cropAreaOverlayView.setSelectedArea(
                RectF(
                    cropCenterX - (areaWidth / 2),
                    cropCenterY - (areaHeight / 2),
                    cropCenterX + (areaWidth / 2),
                    cropCenterY + (areaHeight / 2)
                )
            )

            // The bounds run from the bottom of the listened view down to the indicator's top,
            // less margin_8 and less the prompts list's bottom margin. That margin counts as 0
            // when the list's layout params carry no margins.
            val drawingContainerTop = scanIndicatorViewLocation.bottom
            val drawingContainerBottom =
                cropEdgeIndicatorViewLocation.top - fragment.resources.getDimensionPixelSize(R.dimen.margin_8)
            val drawingContainerWidth = binding.cropAreaOverlayView.width

            val marginBottomView: ViewGroup.MarginLayoutParams? =
                binding.scanPromptsRecyclerView.layoutParams as? ViewGroup.MarginLayoutParams
            val bottomViewMarginBottom = marginBottomView?.bottomMargin ?: 0

            // Set boundary rectangle based on the available drawing space,
            // taking into account the bottom view's margin
            binding.cropAreaOverlayView.setBoundaryRect(
                Rect(
                    0,
                    drawingContainerTop,
                    drawingContainerWidth,
                    drawingContainerBottom - bottomViewMarginBottom
                )
            )

        } else {
            // Wait for the view to be laid out before proceeding

            binding.activeIndicator.addOnLayoutChangeListener(
                CropAreaViewLayoutListener(binding, areaWidth, areaHeight, fragment, v)
            )

        }
    }
}
