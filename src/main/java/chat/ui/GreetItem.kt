/*
 * Greeting row item. isTyping chooses animated or immediate text in ChatsAdapter.
 */
package chat.ui

data class GreetItem(
    val isTyping: Boolean,
    override val content: String,
    val itemColor: Int = ItemColors.defaultColor
) : MessageItem()
