/*
 * Plain-text bot reply with an in-progress flag, a color string and an action list. It always
 * passes hasError = false upward and, unlike user messages, cannot take an error flag.
 */
package chat.messages

import actions.ChatAction
import actions.CopyAction
import actions.ListContent
import actions.ReplyAction
import actions.ReportAction
import actions.ShareAction

data class BotMessageItem(
    override val chatId: String,
    override val content: String,
    override val timestamp: Long,
    val inProgress: Boolean = false,
    val hexColor: String = "#181818",
    override val actions: List<ChatAction> = listOf(
        ReplyAction(enabled = false),
        CopyAction(enabled = false),
        ShareAction(enabled = false),
        ReportAction(enabled = false),
    ),
) : ChatMessage(hasError = false), ListContent, ActionableItem {

    /**
     * Returns a new item that differs only in its actions.
     */
    override fun withActions(actions: ArrayList<ChatAction>): ChatMessage = copy(actions = actions)
}
