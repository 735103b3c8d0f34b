/*
 * Added to a MenuHost, it inflates gpt_chat_menu and claims only the bookmark item.
 */
package menu

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import homework.helper.math.solver.answers.essay.writer.ai.R

/** The GPT chat toolbar's menu: its bookmark item hands the tap to [onBookmarkClick]. */
class GptChatMoreActionListener(private val onBookmarkClick: () -> Unit) : MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.gpt_chat_menu, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Returning false for any other item lets other menu providers on the same host handle it.
        if (menuItem.itemId != R.id.bookmark) return false
        onBookmarkClick()
        return true
    }
}
