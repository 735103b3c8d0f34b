/*
 * Forwards each click to onProPlateClicked on the main fragment's view model, which is looked up
 * again on every click instead of being cached.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation;

import android.view.View;

public final class MainProPlateClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    public MainProPlateClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View view) {
        MainViewModel viewModel = this.fragment.getViewModel();
        viewModel.onProPlateClicked();
    }
}
