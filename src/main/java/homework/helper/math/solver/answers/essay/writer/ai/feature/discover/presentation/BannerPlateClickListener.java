package homework.helper.math.solver.answers.essay.writer.ai.feature.discover.presentation;

import app.di3.BuildersKt;

import android.view.View;

import androidx.lifecycle.l_2;

import dispatch.DefaultDispatcher;

/**
 * Click handler that forwards a banner-plate tap to the discover view model.
 */
public final class BannerPlateClickListener implements View.OnClickListener {
    public final DiscoverFragment fragment;

    public BannerPlateClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View view) {
        DiscoverViewModel viewModel = this.fragment.getViewModel();
        viewModel.getClass();
        // The work runs on the DefaultDispatcher value, not the launch default; the view model is
        // resolved at click time.
        BuildersKt.launch$default(l_2.l(viewModel), DefaultDispatcher.defaultDispatcher, null, new DiscoverViewModel$onBannerPlateClicked$1(viewModel, null), 2);
    }
}
