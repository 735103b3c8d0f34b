/*
 * Holds one shared BannerState instance, created eagerly in a static final field.
 */
package action;

public final class SingletonD extends BannerState {
    public static final SingletonD instance = new SingletonD();
}
