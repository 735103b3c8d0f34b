/*
 * Click listener shared by the filters dialog's buttons, with the action fixed at construction: 0
 * launches onClearAllClicked and any other value launches onApplyClicked. Either way, the
 * suspending handler runs in a new coroutine in the view model's viewModelScope with an empty
 * context and default start. onClick therefore returns before the handler finishes.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.filters;

import app.chat.filters.FiltersViewModel;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;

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
                // The view model is fetched fresh on every click; this call only forces a
                // NullPointerException if getViewModel() returned null.
                viewModel.getClass();
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> OnClearAllClickedKt.onClearAllClicked(viewModel, continuation));
                return;
            default:
                // Reached for every action other than 0, so an unexpected value applies the
                // filters instead of clearing them.
                FiltersViewModel viewModel2 = this.fragment.getViewModel();
                viewModel2.getClass();
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> OnApplyClickedKt.onApplyClicked(viewModel2, continuation));
                return;
        }
    }
}
