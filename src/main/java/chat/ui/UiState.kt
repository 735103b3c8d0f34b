/*
 * Screen state holding the chat rows. Its items are replaced through copy.
 */
package chat.ui

data class UiState(val items: List<MessageItem>)
