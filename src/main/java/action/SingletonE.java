/*
 * Holds one shared BannerState instance, created eagerly in a static final field.
 */
package action;

public final class SingletonE extends BannerState {
    public static final SingletonE instance = new SingletonE();
}
