package homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation;

import app.di3.BuildersKt;

import android.view.View;

import androidx.lifecycle.l_2;

/**
 * Click handler for the pro plate on the main screen.
 */
public final class MainProPlateClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    public MainProPlateClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View view) {
        MainViewModel2 viewModel = this.fragment.getViewModel();
        viewModel.getClass();
        // The view model is resolved on each click and handles the tap in its own scope.
        BuildersKt.launch$default(l_2.l(viewModel), null, null, new MainViewModel$onProPlateClicked$1(viewModel, null), 3);
    }
}
