package state

import action.BannerState
import action.SingletonC

/** The banner web view's state before any banner URL is loaded. */
val InitialViewState: BannerState get() = SingletonC.instance
