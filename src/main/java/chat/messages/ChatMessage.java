/*
 * Chat item that also records a success flag, fixed at construction, and must supply a
 * description.
 */
package chat.messages;

public abstract class ChatMessage extends ChatItem {
    public final boolean success;

    public ChatMessage(boolean z) {
        this.success = z;
    }

    public abstract String describe();

    public boolean isSuccess() {
        return this.success;
    }
}
