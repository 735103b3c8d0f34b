/*
 * Binds a history fragment and an entry at construction and runs the matching review action later,
 * when this is invoked as a Function0.
 */
package app.dialogs;

import android.content.Context;

import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.AppReviewAction;
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.HistoryFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs the fragment's app review action with its context (none once detached); mode 0 maps to runner kind
 * 2, mode 1 to 1, and any other mode to 0.
 */
public final class HistoryFragmentAction implements Function0<Unit> {
    public final int mode;
    public final HistoryFragment fragment;
    /**
     * The entry handed unchanged to each AppReviewAction this creates.
     */
    public final HistoryEvent action;

    public HistoryFragmentAction(HistoryFragment historyFragment, HistoryEvent entry, int mode) {
        this.mode = mode;
        this.fragment = historyFragment;
        this.action = entry;
    }

    @Override
    public final Unit invoke() {
        // Each call builds a new AppReviewAction, so repeated invocations never share one.
        switch (this.mode) {
            case 0:
                HistoryEvent entry = this.action;
                HistoryFragment historyFragment = this.fragment;
                runOnFragment(historyFragment, new AppReviewAction(historyFragment, entry, 2));
                // Unit is returned whether or not the action ran, so a caller cannot tell a
                // skipped call from one that ran.
                return Unit.INSTANCE;
            case 1:
                HistoryEvent entry2 = this.action;
                HistoryFragment historyFragment2 = this.fragment;
                runOnFragment(historyFragment2, new AppReviewAction(historyFragment2, entry2, 1));
                return Unit.INSTANCE;
            default:
                HistoryEvent entry3 = this.action;
                HistoryFragment historyFragment3 = this.fragment;
                runOnFragment(historyFragment3, new AppReviewAction(historyFragment3, entry3, 0));
                return Unit.INSTANCE;
        }
    }

    /**
     * The context is read when invoke runs, not at construction, so whether the fragment was
     * attached when this object was built has no effect.
     */
    private static void runOnFragment(HistoryFragment fragment, AppReviewAction action) {
        Context context = fragment.getContext();
        if (context != null) {
            action.invoke(context);
        }
    }
}
