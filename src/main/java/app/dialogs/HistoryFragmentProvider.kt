/*
 * Supplies values for the history fragment, with i choosing which one. Case 0 builds the
 * swipe-to-delete callback, whose swipes go to kind 0 of HistoryFragmentCallback. Case 1 wraps
 * that same callback in an ItemTouchHelper, and any other value switches the main fragment to the
 * discover tab.
 */
package app.dialogs

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.HistoryFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation.MainFragment
import state.BottomNavState
import ui.swipe.SwipeDeleteCallback

internal class HistoryFragmentProvider(
    val fragment: HistoryFragment,
    val i: Int
) : Function0<Any> {

    override fun invoke(): Any = when (i) {
        // swipe callback bound to the view's lifecycle scope
        0 -> {
            SwipeDeleteCallback(
                fragment.viewLifecycleOwner.lifecycleScope,
                HistoryFragmentCallback(fragment, 0)
            )
        }

        // touch helper for the swipe callback
        1 -> {
            // Reading swipeCallbackLazy here creates the callback first if needed, so the helper
            // and the lazy property share one instance.
            ItemTouchHelper(fragment.swipeCallbackLazy.value as SwipeDeleteCallback)
        }

        // selects the tab in the main fragment's bottom navigation
        else -> {
            val listener = fragment.listener
            if (listener != null) {
                (listener as MainFragment)
                    .bottomNavState
                    .selectTab(BottomNavState.DISCOVER, false)
            }
            Unit
        }
    }
}
