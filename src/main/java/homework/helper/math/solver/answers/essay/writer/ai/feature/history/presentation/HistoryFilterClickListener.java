package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation;

import app.di3.BuildersKt;

import android.view.View;

import androidx.lifecycle.l_2;

/**
 * Forwards a filter-button click to the history view model, which handles it in a coroutine.
 */
public final class HistoryFilterClickListener implements View.OnClickListener {
    public final HistoryFragment fragment;

    public HistoryFilterClickListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View view) {
        HistoryViewModel viewModel = this.fragment.getViewModel();
        // Fails fast with NullPointerException when no view model is returned.
        viewModel.getClass();
        BuildersKt.launch$default(l_2.l(viewModel), null, null, new HistoryViewModel$onFilterClicked$1(viewModel, null), 3);
    }
}
