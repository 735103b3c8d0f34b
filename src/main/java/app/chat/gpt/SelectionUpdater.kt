/*
 * Produces a copy of a chat screen state in which one message, matched by equality with target,
 * has its action selection updated for a tapped action. Mode 0 casts the state to PaywallState and
 * any other mode to ChatUiState. Items other than target, or items that are not both ListContent
 * and ActionableItem, pass through unchanged.
 */
package app.chat.gpt

import app.chat.events.ChatUiState
import app.chat.actions.ChatAction
import app.chat.actions.ShareAction
import app.chat.actions.CopyAction
import app.chat.actions.ReplyAction
import app.chat.actions.ListContent
import chat.messages.ActionableItem
import chat.messages.ChatMessage
import chat.messages.ChatItem

class SelectionUpdater(
    private val target: ChatMessage,
    private val item: ChatAction,
    private val selected: Boolean,
    private val mode: Int
) : (Any?) -> Any? {
    override fun invoke(uiState: Any?): Any? {
        return when (mode) {
            0 -> {
                val s = uiState as PaywallState
                val items: List<ChatItem> = s.items.map { updateItem(it) }
                s.copy(items = items)
            }
            else -> {
                val s = uiState as ChatUiState
                val items: List<ChatItem> = s.items.map { updateItem(it) }
                s.copy(items = items)
            }
        }
    }

    private fun updateItem(chatItem: ChatItem): ChatItem {
        var n = chatItem
        if (n != target) return n
        if (n !is ListContent || n !is ActionableItem) return n

        n = (n as ActionableItem).withItems(
            (n as ListContent).getItems().map { e ->
                var m = e
                if (m::class == item::class) {
                    // Actions of the tapped action's class become selected when selected is true;
                    // otherwise their current state is flipped.
                    m = if (selected) m.withSelected(true) else m.withSelected(!m.isSelected())
                } else {
                    // other actions are deselected; share may stay selected together with reply or copy
                    val canSelectMultiple = item is ReplyAction || item is CopyAction
                    val canSelectShare = item is ShareAction
                    m = when (m) {
                        is ShareAction -> if (canSelectMultiple) m else m.withSelected(false)
                        is ReplyAction, is CopyAction -> if (canSelectShare) m else m.withSelected(false)
                        else -> m.withSelected(false)
                    }
                }
                m
            }
        )
        return n
    }
}
