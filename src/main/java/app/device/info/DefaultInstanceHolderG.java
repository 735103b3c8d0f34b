/*
 * Provides one shared instance of a stateless class through its INSTANCE field.
 */
package app.device.info;

public final class DefaultInstanceHolderG {
    public static final DefaultInstanceHolderG INSTANCE = new DefaultInstanceHolderG();
}
