/*
 * Feeds touches on the camera crop area to the fragment's pinch and gesture detectors, and when a
 * finger lifts, tells the camera view model whether the crop window was moved or resized. All of
 * this runs only while the crop overlay is enabled, and the listener then consumes every event.
 * Otherwise it returns false so the touch goes to other handlers. The detectors are read from the
 * fragment on each event, so they can be created or cleared later without rebuilding this
 * listener.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation;

import camerabinding.CameraFragmentBinding;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.lifecycle.ViewModelKt;

import homework.helper.math.solver.answers.essay.writer.ai.lib.croppy.CropChangeBehavior;
import homework.helper.math.solver.answers.essay.writer.ai.lib.croppy.area.CropAreaOverlayView;

public final class CameraCropTouchListener implements View.OnTouchListener {
    /**
     * Used only to reach the crop overlay, whose enabled flag gates all handling and whose change
     * behavior decides what is reported.
     */
    public final CameraFragmentBinding cropBinding;
    public final CameraFragment fragment;

    public CameraCropTouchListener(CameraFragmentBinding cameraBinding, CameraFragment cameraFragment) {
        this.cropBinding = cameraBinding;
        this.fragment = cameraFragment;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean z;
        CameraFragmentBinding cameraBinding = cropBinding;
        if (((CropAreaOverlayView) cameraBinding.cropOverlayView).isEnabled()) {
            CameraFragment cameraFragment = fragment;
            ScaleGestureDetector scaleGestureDetector = cameraFragment.scaleGestureDetector;
            if (scaleGestureDetector != null) {
                // The scale detector must see the event first so that isInProgress below reflects
                // this very event.
                scaleGestureDetector.onTouchEvent(motionEvent);
            }
            ScaleGestureDetector scaleGestureDetector2 = cameraFragment.scaleGestureDetector;
            // While a pinch is running, or when no scale detector exists, neither a crop report
            // nor the gesture detector gets the event, so a two-finger scale never also triggers
            // single-finger gestures.
            if (scaleGestureDetector2 != null && !scaleGestureDetector2.isInProgress()) {
                // Action 1 is ACTION_UP. A finished touch reports a move for a moved window and a
                // scale for a resized one. No change reports nothing.
                if (motionEvent.getAction() == 1) {
                    // The behavior is read from the overlay at lift-off; any value other than move
                    // or resize launches nothing.
                    CropChangeBehavior behavior = ((CropAreaOverlayView) cameraBinding.cropOverlayView).getCropChangeBehavior();
                    if (behavior != CropChangeBehavior.MOVE_CROP_WINDOW) {
                        if (behavior == CropChangeBehavior.RESIZE_CROP_WINDOW) {
                            CameraViewModel cameraViewModel = cameraFragment.getViewModel();
                            cameraViewModel.getClass();
                            BuildersKt.launch(ViewModelKt.getViewModelScope(cameraViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> CameraViewModelOnScaleCropKt.onScaleCrop(cameraViewModel, continuation));
                        }
                    } else {
                        CameraViewModel cameraViewModel2 = cameraFragment.getViewModel();
                        cameraViewModel2.getClass();
                        BuildersKt.launch(ViewModelKt.getViewModelScope(cameraViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> CameraViewModelOnMoveCropKt.onMoveCrop(cameraViewModel2, continuation));
                    }
                }
                // The gesture detector gets the event only after any crop report has been
                // launched.
                GestureDetector gestureDetector = cameraFragment.gestureDetector;
                if (gestureDetector != null) {
                    gestureDetector.onTouchEvent(motionEvent);
                }
            }
            // True even when no detector ran, so a touch on an enabled overlay never reaches the
            // view's own onTouchEvent.
            z = true;
        } else {
            z = false;
        }
        return z;
    }
}
