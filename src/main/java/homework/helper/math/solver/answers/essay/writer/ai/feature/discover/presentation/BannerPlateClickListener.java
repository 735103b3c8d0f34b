/*
 * Forwards each click to onBannerPlateClicked on the discover fragment's view model, ignoring
 * which view was clicked.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.discover.presentation;

import android.view.View;

public final class BannerPlateClickListener implements View.OnClickListener {
    public final DiscoverFragment fragment;

    public BannerPlateClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View view) {
        // The view model is resolved at click time.
        this.fragment.getViewModel().onBannerPlateClicked();
    }
}
