/*
 * Switches the main screen's bottom-bar tabs. It maps four item ids to tab data, adds or replaces
 * the content fragment in the container, and mirrors the choice into the bar, the saved state and
 * the toolbar title. The saved id is kept in the view model's SavedStateHandle, and the fragment's
 * binding must exist whenever a tab is selected.
 */
package state

import androidx.lifecycle.SavedStateHandle
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation.MainFragment
import logging.d
import tabs.TabContentFactory
import tabs.TabData

/**
 * Which bottom-bar tab of the main screen is shown, and its content in the fragment container.
 * The selected item id is kept in the view model's SavedStateHandle.
 */
class BottomNavState(val fragment: MainFragment) {

    /**
     * Read through the fragment on every access, so it always reaches the view model's current
     * handle.
     */
    val savedStateHandle: SavedStateHandle get() = fragment.viewModel.savedStateHandle

    val key = "BottomNavState.Key.SelectedItemId"

    /**
     * Keyed by tabId, so tabs[itemId] looks a tab up by its bottom-bar id. The four ids are
     * distinct, so no entry is lost to associateBy.
     */
    val tabs = listOf(
        TabData(CHATS, R.string.main_tab_chats, TabContentFactory(CHATS), false),
        TabData(DISCOVER, R.string.main_tab_discover, TabContentFactory(DISCOVER), false),
        TabData(HISTORY, R.string.main_tab_history, TabContentFactory(HISTORY), false),
        TabData(SETTINGS, R.string.main_tab_settings, TabContentFactory(SETTINGS), false),
    ).associateBy { it.tabId }

    /** The saved tab, else Discover, the first button of the bar. */
    val defaultSelectedItemId: Int get() = savedStateHandle.get<Int>(key) ?: DISCOVER

    /**
     * Shows the tab [itemId]. With [force] only the bar, the saved id and the title follow; the
     * content fragment is left as the fragment manager restored it.
     */
    fun selectTab(itemId: Int, force: Boolean) {
        d { "selectTab $itemId force=$force" }
        // Unknown ids are ignored without changing any state.
        val tab = tabs[itemId] ?: return
        // The !! throws when the fragment's view is gone, so selection works only while the view
        // exists.
        val binding = fragment.binding!!
        if (!force) {
            val manager = fragment.childFragmentManager
            // An empty container means first setup, or a recreated view into which no fragment was
            // restored.
            val isToInitialize = manager.findFragmentById(binding.fragmentContainer.id) == null
            // Reselecting the current tab after setup does nothing.
            if (itemId == savedStateHandle.get<Int>(key) && !isToInitialize) return
            // The tab's factory builds a new content fragment on every switch.
            val content = tab.fragment()
            val transaction = manager.beginTransaction()
            if (isToInitialize) {
                // The first content is added without a back stack entry, so Back from it leaves
                // the screen instead of emptying the container.
                transaction.add(binding.fragmentContainer.id, content, content::class.java.simpleName)
            } else {
                transaction.replace(binding.fragmentContainer.id, content, content::class.java.simpleName)
                // Later switches are recorded so Back returns to the previous tab.
                transaction.addToBackStack(content::class.java.simpleName)
            }
            transaction.commit()
        }
        // These steps run in both modes. The saved id is written only after the reselect check has
        // read it: going from DISCOVER to HISTORY replaces the content and stores HISTORY, and a
        // second HISTORY call then returns early.
        binding.bottomNavBar.setSelectedItem(itemId)
        savedStateHandle[key] = itemId
        binding.toolbar.title = fragment.getString(tab.titleRes)
    }

    companion object {
        // Bottom-bar item ids fixed by the code (0x7F0B004D..50); any int serves as an item id.
        const val CHATS = 2131427405
        const val DISCOVER = 2131427406
        const val HISTORY = 2131427407
        const val SETTINGS = 2131427408
    }
}
