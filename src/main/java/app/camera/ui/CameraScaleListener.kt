package app.camera.ui

import android.view.ScaleGestureDetector
import camerabinding.CameraFragmentBinding
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation.CameraFragment
import homework.helper.math.solver.answers.essay.writer.ai.lib.croppy.area.CropAreaOverlayView

class CameraScaleListener(
    val binding: CameraFragmentBinding,
    val fragment: CameraFragment
) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScale(detector: ScaleGestureDetector): Boolean {

        val scaleFactor = detector.scaleFactor

        // Both branches pass the detector's per-event factor as the zoom ratio unchanged; a null
        // controller skips the call.
        if (scaleFactor > 1f) {

            // Zooming in
            fragment.cameraController?.setZoomRatio(scaleFactor)

        } else {

            // Zooming out
            fragment.cameraController?.setZoomRatio(scaleFactor)

        }

        return true
    }

    /**
     * Returning true lets the detector go on with the gesture. The overlay's touch handler treats
     * touches as part of the pinch until onScaleEnd clears the mark.
     */
    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        // At the start of zoom scaling
        val touchHandler = (binding.cropOverlayView as CropAreaOverlayView).gestureListener
        touchHandler.scaling = true
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        val touchHandler = (binding.cropOverlayView as CropAreaOverlayView).gestureListener
        touchHandler.scaling = false
        super.onScaleEnd(detector)
    }

}
