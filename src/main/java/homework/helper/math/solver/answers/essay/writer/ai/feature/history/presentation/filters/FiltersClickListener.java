package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.filters;

import app.chat.filters.FiltersViewModel;

import app.di3.BuildersKt;

import android.view.View;

import androidx.lifecycle.l_2;

/**
 * One listener class for two buttons of the filters dialog; action 0 is Clear all, any other value
 * is Apply.
 */
public final class FiltersClickListener implements View.OnClickListener {
    public final FiltersDialogFragment fragment;
    public final int action;

    public FiltersClickListener(FiltersDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override public final void onClick(View view) {
        switch (this.action) {
            case 0:
                FiltersViewModel viewModel = this.fragment.getViewModel();
                viewModel.getClass();
                // Clearing is handled by the view model; the dialog itself is not touched here.
                BuildersKt.launch$default(l_2.l(viewModel), null, null, new FiltersViewModel$onClearAllClicked$1(viewModel, null), 3);
                return;
            default:
                FiltersViewModel viewModel2 = this.fragment.getViewModel();
                viewModel2.getClass();
                // Apply goes through its own view model handler, separate from clearing.
                BuildersKt.launch$default(l_2.l(viewModel2), null, null, new FiltersViewModel$onApplyClicked$1(viewModel2, null), 3);
                return;
        }
    }
}
