/*
 * Contract for building a ChatMessage from a boolean flag.
 */
package chat.messages;

public interface ErrorableItem {
    ChatMessage create(boolean z);
}
