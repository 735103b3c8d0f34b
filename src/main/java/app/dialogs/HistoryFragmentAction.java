package app.dialogs;

import app.registrar.NavigationExtensions;

import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.HistoryActionRunner;
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.HistoryFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs a history action on the fragment through NavigationExtensions; mode 0 maps to runner kind
 * 2, mode 1 to 1, and any other mode to 0.
 */
public final class HistoryFragmentAction implements Function0 {
    public final int mode;
    public final HistoryFragment fragment;
    public final HistoryEntry action;

    public HistoryFragmentAction(HistoryFragment historyFragment, HistoryEntry entry, int mode) {
        this.mode = mode;
        this.fragment = historyFragment;
        this.action = entry;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                HistoryEntry entry = this.action;
                HistoryFragment historyFragment = this.fragment;
                // The runner is wrapped in runOnFragment rather than called directly, so the
                // fragment is the context it executes in.
                NavigationExtensions.runOnFragment(historyFragment, new HistoryActionRunner(historyFragment, entry, 2));
                return Unit.INSTANCE;
            case 1:
                HistoryEntry entry2 = this.action;
                HistoryFragment historyFragment2 = this.fragment;
                NavigationExtensions.runOnFragment(historyFragment2, new HistoryActionRunner(historyFragment2, entry2, 1));
                return Unit.INSTANCE;
            default:
                HistoryEntry entry3 = this.action;
                HistoryFragment historyFragment3 = this.fragment;
                NavigationExtensions.runOnFragment(historyFragment3, new HistoryActionRunner(historyFragment3, entry3, 0));
                return Unit.INSTANCE;
        }
    }
}
