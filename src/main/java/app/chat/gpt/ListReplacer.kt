/*
 * Returns a copy of a state with its item list replaced by the given list. The mode picks the type
 * to cast to: 0 is PaywallState, 1 and 2 are ChatUiState, 3 is chat.ui.UiState, 4 is
 * DeveloperOptionsState, 5 is ItemList, and any other value is ChatMessageUiState. A mode that
 * does not match the state's actual type fails the cast.
 */
package app.chat.gpt

import app.chat.events.ChatUiState
import chat.messages.ChatItem

class ListReplacer(
    private val items: List<ChatItem>,
    private val mode: Int
) : (Any?) -> Any? {
    override fun invoke(uiState: Any?): Any? {
        return when (mode) {
            0 -> (uiState as PaywallState).copy(items = items)
            1 -> (uiState as ChatUiState).copy(items = items)
            2 -> (uiState as ChatUiState).copy(items = items)
            3 -> (uiState as chat.ui.UiState).copy(items = items)
            4 -> (uiState as app.developer.options.DeveloperOptionsState).copy(items = items)
            5 -> {
                val state = uiState as app.common.ItemList
                state.copy(items = items)
            }
            else -> {
                val s = uiState as app.chat.state.ChatMessageUiState
                s.copy(items = items)
            }
        }
    }
}
