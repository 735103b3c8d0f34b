/*
 * Chat item that must also supply a description.
 */
package chat.messages;

public abstract class ContentItem extends ChatItem {
    public abstract String describe();
}
