package tabs

import androidx.fragment.app.Fragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.presentation.ChatsFragment
import state.BottomNavState

/**
 * Builds the content of the main-screen tab with bottom-bar item [itemId]. The Chats tab shows
 * ChatsFragment; the other tabs' screens (Discover, History, Settings) are not in the build yet,
 * so each of them gets an empty fragment.
 */
class TabContentFactory(private val itemId: Int) : () -> Fragment {
    override fun invoke(): Fragment = when (itemId) {
        BottomNavState.CHATS -> ChatsFragment()
        else -> Fragment()
    }
}
