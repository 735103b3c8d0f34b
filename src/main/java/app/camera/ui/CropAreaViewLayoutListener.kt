/*
 * Finishes the crop overlay setup that CropAreaLayoutListener deferred. When
 * binding.activeIndicator next changes layout, it fills the overlay's selected area and boundary
 * rectangle from anchorView and the indicator, with no further laid-out check.
 */
package app.camera.ui

import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import app.camera.databinding.CameraBinding
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation.CameraFragment

class CropAreaViewLayoutListener(

    val binding: CameraBinding,
    val areaWidth: Float,
    val areaHeight: Float,
    val fragment: CameraFragment,
    val anchorView: View,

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

        // Removed first, so only the first layout change after registration triggers the setup.
        v!!.removeOnLayoutChangeListener(this)

        val scanIndicatorViewLocation = Rect()
        val cropEdgeIndicatorViewLocation = Rect()

        // The roles match CropAreaLayoutListener: anchorView is the upper view and v is the
        // indicator, so each rect keeps the same meaning.
        anchorView.getGlobalVisibleRect(scanIndicatorViewLocation)
        v.getGlobalVisibleRect(cropEdgeIndicatorViewLocation)

        // This is the midpoint of the two centers: centers at 300 and 900 give 600f, and an area
        // of height areaHeight is centered around it.
        val indicatorsCenterY = (
                scanIndicatorViewLocation.centerY() +
                        cropEdgeIndicatorViewLocation.centerY()) / 2f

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

        val drawingContainerTop = scanIndicatorViewLocation.bottom
        // The bottom edge sits margin_8 pixels above the indicator's top, and the list's bottom
        // margin is then subtracted as well.
        val drawingContainerBottom =
            cropEdgeIndicatorViewLocation.top - fragment.resources.getDimensionPixelSize(R.dimen.margin_8)
        val drawingContainerWidth = binding.cropAreaOverlayView.width

        // With as?, layout params that carry no margins yield null, and the margin falls back to 0
        // instead of throwing ClassCastException.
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

    }
}
