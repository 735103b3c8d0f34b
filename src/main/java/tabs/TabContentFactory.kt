/*
 * A function object that maps one bottom-bar id to a tab fragment. Each call builds a new fragment
 * instance, and nothing is cached between calls.
 */
package tabs

import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.ChatHistoryFragment
import androidx.fragment.app.Fragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.presentation.ChatsFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.discover.presentation.DiscoverFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation.SettingsFragment
import state.BottomNavState

/**
 * Builds the content of the main-screen tab with bottom-bar item [itemId]. Any other id gets an
 * empty fragment.
 */
class TabContentFactory(private val itemId: Int) : () -> Fragment {
    /**
     * The id is compared with the BottomNavState constants. An id that matches none of them, such
     * as -1, falls through to a plain empty Fragment rather than throwing.
     */
    override fun invoke(): Fragment = when (itemId) {
        BottomNavState.CHATS -> ChatsFragment()
        BottomNavState.DISCOVER -> DiscoverFragment()
        BottomNavState.SETTINGS -> SettingsFragment()
        BottomNavState.HISTORY -> ChatHistoryFragment()
        else -> Fragment()
    }
}
