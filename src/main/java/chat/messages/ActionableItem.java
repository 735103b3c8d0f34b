/*
 * Contract for building a ChatMessage from a list.
 */
package chat.messages;

import java.util.ArrayList;

public interface ActionableItem {
    ChatMessage create(ArrayList arrayList);
}
