package webbridge

import app.paywall.UiAction

/** The page asks for a rich haptic. */
object HapticRich : UiAction()

/** The page asks for a clear haptic. */
object HapticClear : UiAction()

/** The page asks for the standard haptic. */
object HapticStandard : UiAction()
