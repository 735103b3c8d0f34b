package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation;

import binding.CameraBinding;

import app.di3.BuildersKt;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.lifecycle.l_2;

import homework.helper.math.solver.answers.essay.writer.ai.lib.croppy.area.CropAreaOverlayView;

/**
 * Feeds touches on the camera view to the scale and gesture detectors while the crop overlay is
 * enabled.
 */
public final class CameraCropTouchListener implements View.OnTouchListener {
    public final CameraBinding cropBinding;
    public final CameraFragment fragment;

    public CameraCropTouchListener(CameraBinding cameraBinding, CameraFragment cameraFragment) {
        this.cropBinding = cameraBinding;
        this.fragment = cameraFragment;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean z;
        CameraBinding cameraBinding = cropBinding;
        // Returning true consumes the event only while the overlay is enabled. A disabled overlay
        // returns false and lets the touch pass on.
        if (((CropAreaOverlayView) cameraBinding.cropOverlayView).isEnabled()) {
            CameraFragment cameraFragment = fragment;
            ScaleGestureDetector scaleGestureDetector = cameraFragment.scaleGestureDetector;
            // The scale detector sees every event first, so isInProgress below reflects the
            // current one.
            if (scaleGestureDetector != null) {
                scaleGestureDetector.onTouchEvent(motionEvent);
            }
            ScaleGestureDetector scaleGestureDetector2 = cameraFragment.scaleGestureDetector;
            // With no scale detector nothing is reported, yet the event is still consumed.
            if (scaleGestureDetector2 != null && !scaleGestureDetector2.isInProgress()) {
                // Action 1 is ACTION_UP. A finished touch reports a move for ordinal 0 and a scale
                // for ordinal 1. Any other ordinal reports nothing.
                if (motionEvent.getAction() == 1) {
                    int ordinal = ((CropAreaOverlayView) cameraBinding.cropOverlayView).getCropChangeBehavior().ordinal();
                    if (ordinal != 0) {
                        if (ordinal == 1) {
                            CameraViewModel cameraViewModel = cameraFragment.getViewModel();
                            cameraViewModel.getClass();
                            BuildersKt.launch(l_2.l(cameraViewModel), null, null, new CameraViewModel$onScaleCrop$1(cameraViewModel, null), 3);
                        }
                    } else {
                        CameraViewModel cameraViewModel2 = cameraFragment.getViewModel();
                        cameraViewModel2.getClass();
                        BuildersKt.launch(l_2.l(cameraViewModel2), null, null, new CameraViewModel$onMoveCrop$1(cameraViewModel2, null), 3);
                    }
                }
                // Plain gestures are fed only while no scale runs, so a pinch is not also read as
                // another gesture.
                GestureDetector gestureDetector = cameraFragment.gestureDetector;
                if (gestureDetector != null) {
                    gestureDetector.onTouchEvent(motionEvent);
                }
            }
            z = true;
        } else {
            z = false;
        }
        return z;
    }
}
