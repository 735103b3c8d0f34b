/*
 * Returns a copy of a state whose whole item list is replaced by just the given greet item; mode 0
 * casts to PaywallState and any other mode to ChatUiState.
 */
package app.chat.gpt

import app.chat.events.ChatUiState
import chat.messages.GreetItem

class SingleItemReplacer(
    private val item: GreetItem,
    private val mode: Int
) : (Any?) -> Any? {
    override fun invoke(uiState: Any?): Any? {
        return when (mode) {
            0 -> {
                val s = uiState as PaywallState
                s.copy(items = listOf(item))
            }
            else -> {
                val s = uiState as ChatUiState
                s.copy(items = listOf(item))
            }
        }
    }
}
