package tabs

import androidx.fragment.app.Fragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation.SettingsFragment
import state.BottomNavState

/**
 * Builds the content of the main-screen tab with bottom-bar item [itemId]. The Settings tab shows
 * SettingsFragment; the other tabs' screens (Chats, Discover, History) are not in the build yet,
 * so each of them gets an empty fragment.
 */
class TabContentFactory(private val itemId: Int) : () -> Fragment {
    override fun invoke(): Fragment = when (itemId) {
        BottomNavState.SETTINGS -> SettingsFragment()
        else -> Fragment()
    }
}
