/*
 * Passes every long press on the view to onToolbarLongClicked on the main fragment's view model.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation;

import android.view.View;

public final class MainToolbarLongClickListener implements View.OnLongClickListener {
    public final MainFragment fragment;

    public MainToolbarLongClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final boolean onLongClick(View view) {
        MainViewModel viewModel = this.fragment.getViewModel();
        // Runs on Dispatchers.Default, like the balloon-dismiss path in MainScanAction.
        viewModel.onToolbarLongClicked();
        // Returning true marks the long press as consumed, so the view does not handle it further.
        return true;
    }
}
