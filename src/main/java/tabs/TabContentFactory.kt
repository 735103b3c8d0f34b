package tabs

import androidx.fragment.app.Fragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.presentation.ChatsFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.discover.presentation.DiscoverFragment
import state.BottomNavState

/**
 * Builds the content of the main-screen tab with bottom-bar item [itemId]. The Chats tab shows
 * ChatsFragment and the Discover tab DiscoverFragment; the other tabs' screens (History, Settings)
 * are not in the build yet, so each of them gets an empty fragment.
 */
class TabContentFactory(private val itemId: Int) : () -> Fragment {
    override fun invoke(): Fragment = when (itemId) {
        BottomNavState.CHATS -> ChatsFragment()
        BottomNavState.DISCOVER -> DiscoverFragment()
        else -> Fragment()
    }
}
