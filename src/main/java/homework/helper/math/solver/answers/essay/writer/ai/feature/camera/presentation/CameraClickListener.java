package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation;

import camera.ImageCaptureUseCase;

import cameracore.CameraHandle;

import app.di3.BuildersKt;

import android.view.View;

import androidx.lifecycle.l_2;

import content.ColorResolver;

import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation.controller.CameraXController;

import kotlin.NoWhenBranchMatchedException;

/**
 * Click handler for three camera buttons. Action 0 opens the photo picker and 1 takes a photo. Any
 * other value toggles the flash.
 */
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
                CameraViewModel cameraViewModel = fragment.getViewModel();
                cameraViewModel.getClass();
                BuildersKt.launch(l_2.l(cameraViewModel), null, null, new CameraViewModel$onStartPhotoPicker$1(cameraViewModel, null), 3);
                return;
            case 1:
                CameraFragment cameraFragment = fragment;
                cameraFragment.getClass();
                // 0 matches PackageManager.PERMISSION_GRANTED. Without it the view model is told
                // the camera was used without permission, and no photo is started.
                if (ColorResolver.checkSelfPermission(cameraFragment.requireContext(), "android.permission.CAMERA") == 0) {
                    CameraViewModel cameraViewModel2 = cameraFragment.getViewModel();
                    cameraViewModel2.getClass();
                    BuildersKt.launch(l_2.l(cameraViewModel2), null, null, new CameraViewModel$onStartTakePhoto$1(cameraViewModel2, null), 3);
                    return;
                }
                CameraViewModel cameraViewModel3 = cameraFragment.getViewModel();
                cameraViewModel3.getClass();
                BuildersKt.launch(l_2.l(cameraViewModel3), null, null, new CameraViewModel$onUseCameraWithoutPermission$1(cameraViewModel3, null), 3);
                return;
            default:
                CameraFragment cameraFragment2 = fragment;
                cameraFragment2.getClass();
                if (ColorResolver.checkSelfPermission(cameraFragment2.requireContext(), "android.permission.CAMERA") != 0) {
                    CameraViewModel cameraViewModel4 = cameraFragment2.getViewModel();
                    cameraViewModel4.getClass();
                    BuildersKt.launch(l_2.l(cameraViewModel4), null, null, new CameraViewModel$onUseCameraWithoutPermission$1(cameraViewModel4, null), 3);
                    return;
                }
                // With no controller yet, the click does nothing, not even changing the button's
                // selected state.
                CameraXController cameraXController = cameraFragment2.cameraController;
                if (cameraXController == null) {
                    return;
                }
                // The selected state flips before imageCapture is checked. If imageCapture is null
                // the button still changes but no flash mode is applied.
                view.setSelected(!view.isSelected());
                boolean isSelected = view.isSelected();
                ImageCaptureUseCase imageCapture = cameraXController.imageCapture;
                if (imageCapture == null) {
                    return;
                }
                // Selected maps to mode 1 and unselected to mode 2, and both pass the check below.
                int i;
                if (isSelected) {
                    i = 1;
                } else {
                    if (isSelected) {
                        throw new NoWhenBranchMatchedException();
                    }
                    i = 2;
                }
                if (i != 0 && i != 1 && i != 2) {
                    if (i != 3) {
                        throw new IllegalArgumentException(com.google.android.gms.ads.internal.client.a_2.k(i, "Invalid flash mode: "));
                    }
                    if (imageCapture.screenFlashHolder.screenFlash == null) {
                        throw new IllegalArgumentException("ScreenFlash not set for FLASH_MODE_SCREEN");
                    }
                    if (imageCapture.getCamera() != null) {
                        CameraHandle camera = imageCapture.getCamera();
                        if ((camera != null ? camera.getCameraInfo().getLensFacing() : -1) != 0) {
                            throw new IllegalArgumentException("Not a front camera despite setting FLASH_MODE_SCREEN");
                        }
                    }
                }
                // Writing flashMode and applying it happen under flashModeLock, so another holder
                // of the lock never sees the new mode before it has been applied.
                synchronized (imageCapture.flashModeLock) {
                    imageCapture.flashMode = i;
                    imageCapture.applyFlashMode();
                }
                return;
        }
    }
}
