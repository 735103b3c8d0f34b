/*
 * Compares chat actions by equality for both identity and contents, so any change makes DiffUtil
 * treat the action as a new item.
 */
package app.settings4

import actions.ChatAction
import androidx.recyclerview.widget.DiffUtil

object SettingItemDiffCallback : DiffUtil.ItemCallback<ChatAction>() {
    override fun areItemsTheSame(oldItem: ChatAction, newItem: ChatAction): Boolean =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: ChatAction, newItem: ChatAction): Boolean =
        oldItem == newItem
}
