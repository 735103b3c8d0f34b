package app.chat.events

import chat.messages.BotMessageItem
import chat.messages.ChatItem
import chat.messages.TypingItem

data class ChatUiState(
    val items: List<ChatItem>,
    val nameChat: String,
    val bookmarkPair: Pair<Boolean, Boolean>
) {
    /**
     * Ready means no typing indicator and no bot reply still in progress; an empty list counts as
     * ready.
     */
    val isReady: Boolean = items.none { it is TypingItem } && items.filterIsInstance<BotMessageItem>().none { it.inProgress }

    /** The send flag: the pair's first value (its second is the bookmark kept with the history). */
    val sendButtonEnabled: Boolean
        get() = bookmarkPair.first
}
