/*
 * Callback for the image crop screen whose action, fixed at construction, picks the view model
 * call. Action 0 calls onBackTakePicture and any other value calls onTryAgain; both return Unit.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.presentation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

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
                imageCropViewModel.onBackTakePicture();
                return Unit.INSTANCE;
            // Any action other than 0 retries, so only exactly 0 goes back to taking a picture.
            default:
                ImageCropViewModel imageCropViewModel2 = this.fragment.getViewModel();
                imageCropViewModel2.getClass();
                imageCropViewModel2.onTryAgain();
                return Unit.INSTANCE;
        }
    }
}
