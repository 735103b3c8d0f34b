/*
 * Reports only tab selections: the selected tab's position goes to onTabSelected along with the
 * chat history fragment's view model. Unselect and reselect events do nothing.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation;

import app.dialogs.AnalyticsViewModel;

import com.google.android.material.tabs.TabLayout;

public final class HistoryTabListener implements TabLayout.OnTabSelectedListener {
    public final ChatHistoryFragment fragment;

    public HistoryTabListener(ChatHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onTabSelected(TabLayout.Tab tab) {
        ChatHistoryFragment chatHistoryFragment = this.fragment;
        AnalyticsViewModel viewModel = chatHistoryFragment.getViewModel();
        // A null tab is treated as position 0, so a selection is still reported.
        int i = tab != null ? tab.getPosition() : 0;
        viewModel.getClass();
        TabSelectedKt.onTabSelected(viewModel, i);
    }

    @Override public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override public final void onTabReselected(TabLayout.Tab tab) {
    }
}
