/*
 * Produces a copy of a chat screen state in which one message, found by chat id, has every action
 * of the given action's runtime class unselected. Mode 0 treats the state as PaywallState and any
 * other mode as ChatUiState. All other items and actions are returned unchanged.
 */
package app.chat.gpt

import app.chat.events.ChatUiState
import app.chat.actions.ChatAction
import app.chat.actions.ListContent
import chat.messages.ChatItem
import chat.messages.ActionableItem

class ItemClassDeselector(
    private val id: Long,
    private val item: ChatAction,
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
        if (n.getChatId() != id) return n
        // Only items that both list actions and can be rebuilt with a new action list are changed.
        if (n !is ListContent || n !is ActionableItem) return n

        n = (n as ActionableItem).withItems(
            (n as ListContent).getItems().map { e ->
                var m = e
                if (m::class == item::class) {
                    m = m.withSelected(false)
                }
                m
            }
        )
        return n
    }
}
