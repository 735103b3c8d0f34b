/*
 * Base chat item that exposes a duration in milliseconds and a title.
 */
package chat.messages;

public abstract class ChatItem {
    public abstract long getDurationMillis();
    public abstract String getTitle();
}
