package tabs

import androidx.fragment.app.Fragment

/**
 * Builds the content of the main-screen tab with bottom-bar item [itemId]. The tabs' own screens
 * (Chats, Discover, History, Settings) are not in the build yet, so each tab gets an empty
 * fragment.
 */
class TabContentFactory(private val itemId: Int) : () -> Fragment {
    override fun invoke(): Fragment = Fragment()
}
