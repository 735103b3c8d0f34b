/*
 * Holds one shared BannerState instance, created eagerly in a static final field.
 */
package action;

public final class SingletonC extends BannerState {
    public static final SingletonC instance = new SingletonC();
}
