/*
 * Runs one camera view-model action when invoked, picked by the action code given at construction,
 * for use as a no-argument Kotlin callback. Each branch builds a coroutine block for the
 * fragment's view model and launches it in the scope that l_2.l returns for that view model. It
 * then returns Unit at once, so the caller never waits for or sees the outcome. Codes 0, 1, 6, 7
 * and the default pass DefaultDispatcher.dispatcher as the launch context, while codes 2 to 5 pass
 * null.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation;

import app.di3.BuildersKt;
import app.di3.DispatcherHolder;

import androidx.lifecycle.l_2;

import app.scope.ContextScope;

import dispatch.DefaultDispatcher;

import scheduling.CoroutineDispatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PhotoCaptureErrorCallback implements Function0 {
    /**
     * Any value outside 0 to 7, negatives included, reaches the default branch and reports a
     * take-picture failure.
     */
    public final int action;
    public final CameraFragment fragment;

    public PhotoCaptureErrorCallback(CameraFragment cameraFragment, int i) {
        this.action = i;
        this.fragment = cameraFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.action;
        CameraFragment cameraFragment = this.fragment;
        switch (i) {
            case 0:
                CameraViewModel cameraViewModel = cameraFragment.getViewModel();
                cameraViewModel.getClass();
                ContextScope scope = l_2.l(cameraViewModel);
                CoroutineDispatcher defaultDispatcher = DispatcherHolder.defaultDispatcher;
                // Camera-ready handling is launched with the default dispatcher as its context.
                BuildersKt.launch(scope, DefaultDispatcher.dispatcher, null, new CameraViewModel$onCameraReady$1(cameraViewModel, null), 2);
                return Unit.INSTANCE;
            case 1:
                CameraViewModel cameraViewModel2 = cameraFragment.getViewModel();
                cameraViewModel2.getClass();
                ContextScope scope2 = l_2.l(cameraViewModel2);
                CoroutineDispatcher defaultDispatcher2 = DispatcherHolder.defaultDispatcher;
                // A camera failure is reported the same way as readiness, on the default
                // dispatcher.
                BuildersKt.launch(scope2, DefaultDispatcher.dispatcher, null, new CameraViewModel$onCameraFailure$1(cameraViewModel2, null), 2);
                return Unit.INSTANCE;
            case 2:
                CameraViewModel cameraViewModel3 = cameraFragment.getViewModel();
                cameraViewModel3.getClass();
                // Retake, cancel and try-again pass no context to launch, unlike the camera-state
                // branches.
                BuildersKt.launch(l_2.l(cameraViewModel3), null, null, new CameraViewModel$onRetakePhoto$1(cameraViewModel3, null), 3);
                return Unit.INSTANCE;
            case 3:
                CameraViewModel cameraViewModel4 = cameraFragment.getViewModel();
                cameraViewModel4.getClass();
                BuildersKt.launch(l_2.l(cameraViewModel4), null, null, new CameraViewModel$onCancel$1(cameraViewModel4, null), 3);
                return Unit.INSTANCE;
            case 4:
                CameraViewModel cameraViewModel5 = cameraFragment.getViewModel();
                cameraViewModel5.getClass();
                BuildersKt.launch(l_2.l(cameraViewModel5), null, null, new CameraViewModel$onTryAgain$1(cameraViewModel5, null), 3);
                return Unit.INSTANCE;
            case 5:
                CameraViewModel cameraViewModel6 = cameraFragment.getViewModel();
                cameraViewModel6.getClass();
                // Code 5 launches the same onCancel block as code 3, so both codes cancel alike.
                BuildersKt.launch(l_2.l(cameraViewModel6), null, null, new CameraViewModel$onCancel$1(cameraViewModel6, null), 3);
                return Unit.INSTANCE;
            case 6:
                CameraViewModel cameraViewModel7 = cameraFragment.getViewModel();
                cameraViewModel7.getClass();
                ContextScope scope7 = l_2.l(cameraViewModel7);
                CoroutineDispatcher defaultDispatcher7 = DispatcherHolder.defaultDispatcher;
                BuildersKt.launch(scope7, DefaultDispatcher.dispatcher, null, new CameraViewModel$onHandleRewardedAdClaim$1(cameraViewModel7, null), 2);
                return Unit.INSTANCE;
            case 7:
                CameraViewModel cameraViewModel8 = cameraFragment.getViewModel();
                cameraViewModel8.getClass();
                ContextScope scope8 = l_2.l(cameraViewModel8);
                CoroutineDispatcher defaultDispatcher8 = DispatcherHolder.defaultDispatcher;
                // Code 7 repeats code 6: both claim the rewarded ad through the same coroutine
                // block.
                BuildersKt.launch(scope8, DefaultDispatcher.dispatcher, null, new CameraViewModel$onHandleRewardedAdClaim$1(cameraViewModel8, null), 2);
                return Unit.INSTANCE;
            default:
                CameraViewModel cameraViewModel9 = cameraFragment.getViewModel();
                cameraViewModel9.getClass();
                ContextScope scope9 = l_2.l(cameraViewModel9);
                CoroutineDispatcher defaultDispatcher9 = DispatcherHolder.defaultDispatcher;
                BuildersKt.launch(scope9, DefaultDispatcher.dispatcher, null, new CameraViewModel$onTakePictureFailure$1(cameraViewModel9, null), 2);
                return Unit.INSTANCE;
        }
    }
}
