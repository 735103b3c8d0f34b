/*
 * Main-screen callback usable both as a plain function and as a balloon dismiss listener, with
 * both routes ending in invoke(). There, action 0 calls onBalloonDismissed and any other value
 * calls onScanClick on the main fragment's view model.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation;

import com.skydoves.balloon.OnBalloonDismissListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MainScanAction implements Function0, OnBalloonDismissListener {
    public final MainFragment fragment;
    public final int action;

    public MainScanAction(MainFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override public final void onBalloonDismiss() {
        // Dismissal behaves exactly like a direct invoke(), so an instance built with a nonzero
        // action starts a scan when the balloon is dismissed.
        invoke();
    }

    @Override public final Object invoke() {
        MainFragment mainFragment = this.fragment;
        switch (this.action) {
            case 0:
                // Balloon dismissal runs on Dispatchers.Default rather than the default context.
                mainFragment.getViewModel().onBalloonDismissed();
                return Unit.INSTANCE;
            default:
                mainFragment.getViewModel().onScanClick();
                return Unit.INSTANCE;
        }
    }
}
