package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation;

import app.dialogs.AnalyticsViewModel;

import app.di3.BuildersKt;

import androidx.lifecycle.l_2;

import app.ui.Tab;
import app.ui.TabViewCallback;

import lazy.LazyValue;

/**
 * Reports tab selection to the chat history view model by tab position.
 */
public final class HistoryTabListener implements TabViewCallback {
    public final ChatHistoryFragment fragment;

    public HistoryTabListener(ChatHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onTabSelected(Tab tab) {
        ChatHistoryFragment chatHistoryFragment = this.fragment;
        AnalyticsViewModel viewModel = (AnalyticsViewModel) ((LazyValue) chatHistoryFragment.viewModel).getValue();
        // A null tab is treated as the first tab, position 0.
        int i = tab != null ? tab.position : 0;
        // Fails fast with NullPointerException if the lazy value yields null, before anything is
        // launched.
        viewModel.getClass();
        BuildersKt.launch$default(l_2.l(viewModel), null, null, new ChatHistoryViewModel$onTabSelected$1(i, viewModel, null), 3);
    }
}
