/*
 * Contract for messages exposing an error flag and a copy-with-flag method.
 */
package chat.messages

interface ErrorableItem {
    fun withError(hasError: Boolean): ChatMessage
    val hasError: Boolean
}
