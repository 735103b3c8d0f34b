/*
 * Contract for messages that carry an action list and replace it.
 */
package chat.messages

import actions.ChatAction

interface ActionableItem {
    val actions: List<ChatAction>
    fun withActions(actions: ArrayList<ChatAction>): ChatMessage
}
