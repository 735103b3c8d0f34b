/*
 * A WebView event with no fields. Any two CloseEvents are equal, each hashes to
 * Boolean.hashCode(false), and each prints as CloseEvent(success=false).
 */
package app.htmlwebview.ui;

public final class CloseEvent implements WebViewEvent {
    public CloseEvent() {
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CloseEvent)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Boolean.hashCode(false);
    }

    public final String toString() {
        return "CloseEvent(success=false)";
    }
}
