/*
 * Base class carrying one immutable enabled flag, set at construction.
 */
package app.collections2;

public abstract class ToggleOption {
    public final boolean enabled;

    public ToggleOption(boolean z) {
        this.enabled = z;
    }
}
