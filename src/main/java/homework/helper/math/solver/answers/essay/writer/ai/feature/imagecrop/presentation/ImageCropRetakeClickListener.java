/*
 * Forwards each click to onBackTakePicture on the crop fragment's view model, which is fetched on
 * every click; a null view model throws NullPointerException at getClass().
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.presentation;

import android.view.View;

public final class ImageCropRetakeClickListener implements View.OnClickListener {
    public final ImageCropFragment fragment;

    public ImageCropRetakeClickListener(ImageCropFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View view) {
        ImageCropViewModel viewModel = this.fragment.getViewModel();
        viewModel.getClass();
        viewModel.onBackTakePicture();
    }
}
