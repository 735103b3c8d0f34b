/*
 * Each click on the history screen's filter control launches a coroutine in the view model's
 * viewModelScope, with an empty context and default start. The coroutine calls the suspending
 * onFilterClicked, so onClick returns at once. The work is cancelled if the view model is cleared.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class HistoryFilterClickListener implements View.OnClickListener {
    public final HistoryFragment fragment;

    public HistoryFilterClickListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View view) {
        HistoryViewModel viewModel = this.fragment.getViewModel();
        viewModel.getClass();
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> HistoryViewModelFilterClickedKt.onFilterClicked(viewModel, continuation));
    }
}
