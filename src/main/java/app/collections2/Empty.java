/*
 * Stateless type used only through its single shared INSTANCE.
 */
package app.collections2;

public final class Empty {
    public static final Empty INSTANCE = new Empty();
}
