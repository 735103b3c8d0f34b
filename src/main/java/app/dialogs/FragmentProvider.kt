/*
 * Supplies objects and actions for the bookmarks fragment, one per kind. Kind 0 moves the hosting
 * main screen to its discover tab. Kind 1 builds the swipe-to-delete callback. Any other kind
 * wraps the fragment's swipe callback in an ItemTouchHelper.
 */
package app.dialogs

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.BookmarksFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation.MainFragment
import state.BottomNavState
import ui.swipe.SwipeDeleteCallback

internal class FragmentProvider(
    private val fragment: BookmarksFragment,
    private val kind: Int,
) : Function0<Any?> {

    override operator fun invoke(): Any? {
        when (kind) {
            0 -> {
                // The host (the MainFragment grandparent) is null after detach, and then no tab is
                // selected.
                val host = fragment.listener
                if (host != null) {
                    (host as MainFragment).bottomNavState.selectTab(BottomNavState.DISCOVER, false)
                }
                return Unit
            }

            1 -> {
                // Reading viewLifecycleOwner throws before the view exists, so kind 1 may run only
                // after the view is created.
                val scope = fragment.viewLifecycleOwner.lifecycleScope
                // Kind 1 of the handler opens the item menu for the swiped position.
                val onSwiped = BookmarksEventHandler(fragment, 1)
                return SwipeDeleteCallback(scope, onSwiped)
            }

            else -> return ItemTouchHelper(fragment.swipeCallback)
        }
    }
}
