package homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation;

import app.di3.BuildersKt;

import androidx.lifecycle.l_2;

import dispatch.DefaultDispatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Callback shared by the main screen; action 0 handles balloon dismissal, any other value a scan
 * request.
 */
public final class MainScanAction implements Function0 {
    public final MainFragment fragment;
    public final int action;

    public MainScanAction(MainFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override public final Object invoke() {
        MainFragment mainFragment = this.fragment;
        switch (this.action) {
            case 0:
                MainViewModel2 viewModel = mainFragment.getViewModel();
                viewModel.getClass();
                // Balloon dismissal runs on the DefaultDispatcher value rather than the default
                // context.
                BuildersKt.launch$default(l_2.l(viewModel), DefaultDispatcher.defaultDispatcher, null, new MainViewModel$onBalloonDismissed$1(viewModel, null), 2);
                return Unit.INSTANCE;
            default:
                MainViewModel2 viewModel2 = mainFragment.getViewModel();
                viewModel2.getClass();
                // The scan request uses the default launch context.
                BuildersKt.launch$default(l_2.l(viewModel2), null, null, new MainViewModel$onScanClicked$1(viewModel2, null), 3);
                return Unit.INSTANCE;
        }
    }
}
