/*
 * Supplies the History pager with exactly two pages, creating a fresh fragment for a position when
 * the adapter asks for one; any position other than 0 yields the bookmarks page.
 */
package app.history.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.BookmarksFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.HistoryFragment

/** The History screen's pages, in tab order: the history list, then the bookmarks. */
class HistoryPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * Must stay in step with the labels in HistoryTabConfigurationStrategy.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment =
        if (position == 0) HistoryFragment() else BookmarksFragment()
}
