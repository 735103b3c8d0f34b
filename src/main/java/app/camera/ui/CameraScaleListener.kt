package app.camera.ui

import android.view.ScaleGestureDetector
import app.camera.databinding.CameraBinding
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation.CameraFragment

class CameraScaleListener(
    val binding: CameraBinding,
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
     * Returning true lets the detector go on with the gesture. The circle stays visible until
     * onScaleEnd hides it.
     */
    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        // At the start of zoom scaling
        val circleScaleTouchArea = binding.cropAreaOverlayView.touchHandler.circleScaleTouchArea
        circleScaleTouchArea.isCircleVisible = true
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        val circleScaleTouchArea = binding.cropAreaOverlayView.touchHandler.circleScaleTouchArea
        circleScaleTouchArea.isCircleVisible = false
        super.onScaleEnd(detector)
    }

}
