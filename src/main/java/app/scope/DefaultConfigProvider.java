/*
 * Exposes one shared instance, created eagerly, through a static final field.
 */
package app.scope;

public final class DefaultConfigProvider implements S0.b_2 {
    public static final DefaultConfigProvider instance = new DefaultConfigProvider();
}
