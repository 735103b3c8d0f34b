package homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation;

import app.di3.BuildersKt;

import android.view.View;

import androidx.lifecycle.l_2;

import dispatch.DefaultDispatcher;

/**
 * Long-press handler for the main toolbar that starts the view model's long-click work.
 */
public final class MainToolbarLongClickListener implements View.OnLongClickListener {
    public final MainFragment fragment;

    public MainToolbarLongClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final boolean onLongClick(View view) {
        MainViewModel2 viewModel = this.fragment.getViewModel();
        viewModel.getClass();
        // Runs on the DefaultDispatcher value, like the balloon-dismiss path in MainScanAction.
        BuildersKt.launch$default(l_2.l(viewModel), DefaultDispatcher.defaultDispatcher, null, new MainViewModel$onToolbarLongClicked$1(viewModel, null), 2);
        // Returning true consumes the long press, so Android does not also treat it as a click.
        return true;
    }
}
