/*
 * Immutable chat screen state holding items, two flags, a bookmark pair and the chat name;
 * BooleanSetter updates it through copy, and toString labels it UiState.
 */
package app.chat.gpt

import chat.messages.ChatItem

data class PaywallState(
    val items: List<ChatItem>,
    val isSolveTaskButtonVisible: Boolean,
    val scrollToTop: Boolean,
    val bookmarkPair: Pair<Boolean, Boolean>,
    val nameChat: String
) {

    override fun toString(): String {
        return "UiState(items=$items, isSolveTaskButtonVisible=$isSolveTaskButtonVisible, " +
                "scrollToTop=$scrollToTop, bookmarkPair=$bookmarkPair, nameChat=$nameChat)"
    }
}
