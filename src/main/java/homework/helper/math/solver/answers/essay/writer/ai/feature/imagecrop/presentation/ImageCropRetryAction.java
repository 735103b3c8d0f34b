package homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.presentation;

import app.di3.BuildersKt;

import androidx.lifecycle.l_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Callback shared by two crop-screen buttons; action 0 retakes the photo, any other value retries.
 */
public final class ImageCropRetryAction implements Function0 {
    public final ImageCropFragment fragment;
    public final int action;

    public ImageCropRetryAction(ImageCropFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override public final Object invoke() {
        switch (this.action) {
            case 0:
                ImageCropViewModel imageCropViewModel = this.fragment.getViewModel();
                imageCropViewModel.getClass();
                // Same retake path as ImageCropRetakeClickListener, so both entry points behave
                // alike.
                BuildersKt.launch$default(l_2.l(imageCropViewModel), null, null, new ImageCropViewModel$onRetakePhoto$1(imageCropViewModel, null), 3);
                return Unit.INSTANCE;
            default:
                ImageCropViewModel imageCropViewModel2 = this.fragment.getViewModel();
                imageCropViewModel2.getClass();
                // Retry runs in the view model's scope, so it does not depend on this callback's
                // caller staying alive.
                BuildersKt.launch$default(l_2.l(imageCropViewModel2), null, null, new ImageCropViewModel$onTryAgain$1(imageCropViewModel2, null), 3);
                return Unit.INSTANCE;
        }
    }
}
