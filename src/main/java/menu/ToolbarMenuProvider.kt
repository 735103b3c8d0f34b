/*
 * Inflates chat_toolbar_menu and forwards every selected item to onItemSelected.
 */
package menu

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import homework.helper.math.solver.answers.essay.writer.ai.R

/** The chat toolbar's menu (the bookmark); a selected item goes to [onItemSelected]. */
class ToolbarMenuProvider(private val onItemSelected: (MenuItem) -> Unit) : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.chat_toolbar_menu, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        onItemSelected(menuItem)
        // Always returns true, so every item counts as handled here and no other provider on the
        // host receives it.
        return true
    }
}
