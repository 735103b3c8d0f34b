/*
 * TabLayoutMediator calls this strategy for each page position; each call sets the tab's label and
 * its long-click listener.
 */
package app.dialogs

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.ChatHistoryFragment

/**
 * Names the History screen's tabs when the mediator rebuilds them: page 0 is the history list,
 * page 1 the bookmarks; like the tabs the fragment adds, they consume long presses.
 */
class HistoryTabConfigurationStrategy(
    private val fragment: ChatHistoryFragment,
) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Any position other than 0 is labelled as bookmarks, matching HistoryPagerAdapter's two
        // pages.
        tab.text = fragment.getString(if (position == 0) R.string.history else R.string.bookmarks)
        tab.view.setOnLongClickListener(ConsumeLongClickListener())
    }
}
