/*
 * A chat event that carries the promptId for the dislike options screen. Equality, hash code and
 * string form all come from that one int, so two events with the same id are equal.
 */
package app.chat.gpt;

import app.chat.events.ChatEvent;

public final class ShowDislikeOptionsScreenEvent implements ChatEvent {
    public final int promptId;

    public ShowDislikeOptionsScreenEvent(int i) {
        this.promptId = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowDislikeOptionsScreenEvent)) {
            return false;
        }
        ShowDislikeOptionsScreenEvent showDislikeOptionsScreenEvent = (ShowDislikeOptionsScreenEvent) obj;
        return this.promptId == showDislikeOptionsScreenEvent.promptId;
    }

    public final int hashCode() {
        return Integer.hashCode(this.promptId);
    }

    public final String toString() {
        return "ShowDislikeOptionsScreenEvent(promptId=" + this.promptId + ")";
    }
}
