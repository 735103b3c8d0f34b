/*
 * Base of the banner's web-view load states; each state names itself by its class, and the two
 * load states are read from shared single instances on every access.
 */
package action

/** A load state of the SolleBex banner's web view (the decompiled singletons C, D, E and ErrorMessageEvent). */
abstract class BannerState : htmlbanner.BannerState {
    override fun toString(): String = javaClass.simpleName
}

/** The banner URL was handed to the web view. */
val LoadingState: BannerState get() = SingletonD.instance

/** The banner page finished loading. */
val LoadedState: BannerState get() = SingletonE.instance
