/*
 * Routes taps on camera-screen buttons to the camera view model or to the CameraX flash setting,
 * with the action code fixed at construction choosing the branch. Code 0 opens the photo picker,
 * and code 1 takes a photo. Every other code toggles flash. Both camera branches fall back to the
 * view model's no-permission handler when the CAMERA permission is missing. The fragment is read
 * on every click, so its view model and camera controller are looked up fresh each time, and
 * view-model work runs as coroutines, so onClick returns without waiting for it.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation;

import androidx.camera.core.ImageCapture;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import androidx.core.content.ContextCompat;

import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation.controller.CameraXController;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.EmptyCoroutineContext;

public final class CameraClickListener implements View.OnClickListener {
    public final int action;
    public final CameraFragment fragment;

    public CameraClickListener(CameraFragment cameraFragment, int i) {
        this.action = i;
        this.fragment = cameraFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // getClass() throws a NullPointerException on a null view model, so nothing is
                // launched in that case.
                CameraViewModel cameraViewModel = fragment.getViewModel();
                cameraViewModel.getClass();
                // Launching in viewModelScope ties the picker coroutine to the view model, so it
                // is cancelled when the view model is cleared, not when this button goes away.
                BuildersKt.launch(ViewModelKt.getViewModelScope(cameraViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> OnStartPhotoPickerKt.onStartPhotoPicker(cameraViewModel, continuation));
                return;
            case 1:
                CameraFragment cameraFragment = fragment;
                cameraFragment.getClass();
                // A result of 0 is PackageManager.PERMISSION_GRANTED; the check runs on every
                // click because the user can revoke the permission at any time.
                if (ContextCompat.checkSelfPermission(cameraFragment.requireContext(), "android.permission.CAMERA") == 0) {
                    CameraViewModel cameraViewModel2 = cameraFragment.getViewModel();
                    cameraViewModel2.getClass();
                    BuildersKt.launch(ViewModelKt.getViewModelScope(cameraViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> OnStartTakePhotoKt.onStartTakePhoto(cameraViewModel2, continuation));
                    return;
                }
                CameraViewModel cameraViewModel3 = cameraFragment.getViewModel();
                cameraViewModel3.getClass();
                BuildersKt.launch(ViewModelKt.getViewModelScope(cameraViewModel3), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> OnUseCameraWithoutPermissionKt.onUseCameraWithoutPermission(cameraViewModel3, continuation));
                return;
            default:
                CameraFragment cameraFragment2 = fragment;
                cameraFragment2.getClass();
                // Here the test is inverted: a missing permission returns early through the
                // no-permission handler, so the flash code below runs only with the permission
                // granted.
                if (ContextCompat.checkSelfPermission(cameraFragment2.requireContext(), "android.permission.CAMERA") != 0) {
                    CameraViewModel cameraViewModel4 = cameraFragment2.getViewModel();
                    cameraViewModel4.getClass();
                    BuildersKt.launch(ViewModelKt.getViewModelScope(cameraViewModel4), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> OnUseCameraWithoutPermissionKt.onUseCameraWithoutPermission(cameraViewModel4, continuation));
                    return;
                }
                CameraXController cameraXController = cameraFragment2.getCameraController();
                // With no camera controller yet, the click returns before touching the view, so
                // the button's selected state stays as it was.
                if (cameraXController == null) {
                    return;
                }
                // The button's selected state is the only record of the flash choice here;
                // flipping it and reading it back gives the new state, e.g. an unselected button
                // becomes selected and mode 1 is requested.
                view.setSelected(!view.isSelected());
                boolean isSelected = view.isSelected();
                ImageCapture imageCapture = cameraXController.getImageCapture();
                // Without an ImageCapture the selection has already flipped, but no flash mode is
                // applied.
                if (imageCapture == null) {
                    return;
                }
                // Selected maps to mode 1 and unselected to mode 2, and both pass CameraX's check.
                int i;
                // In CameraX, 1 is ImageCapture.FLASH_MODE_ON and 2 is FLASH_MODE_OFF, so a
                // selected button means flash on.
                if (isSelected) {
                    i = 1;
                } else {
                    if (isSelected) {
                        throw new NoWhenBranchMatchedException();
                    }
                    i = 2;
                }
                // CameraX checks the mode (a screen flash needs a front camera) and applies it under
                // its flash-mode lock.
                imageCapture.setFlashMode(i);
                return;
        }
    }
}
