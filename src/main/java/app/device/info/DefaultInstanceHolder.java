/*
 * Provides one shared instance of a stateless class through its INSTANCE field.
 */
package app.device.info;

public final class DefaultInstanceHolder {
    public static final DefaultInstanceHolder INSTANCE = new DefaultInstanceHolder();
}
