/*
 * One-shot layout listener for the image crop screen. On the first layout change it starts a
 * coroutine, in the scope l_2.j returns for the fragment, that runs the initView block with the
 * stored analytics task.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.presentation;

import app.chat.AnalyticsEvent;

import app.di3.BuildersKt;

import android.view.View;

import androidx.lifecycle.l_2;

public final class ImageCropLayoutListener implements View.OnLayoutChangeListener {
    public final ImageCropFragment fragment;
    public final AnalyticsEvent task;

    public ImageCropLayoutListener(ImageCropFragment fragment, AnalyticsEvent task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // runs once, after the first layout pass
        view.removeOnLayoutChangeListener(this);
        ImageCropFragment imageCropFragment = this.fragment;
        // The launch comes after the listener is removed, so later layout passes never start a
        // second coroutine. All nine bounds arguments are ignored.
        BuildersKt.launch$default(l_2.j(imageCropFragment), null, null, new ImageCropFragment$initView$1$3$1$1(this.task, imageCropFragment, null), 3);
    }
}
