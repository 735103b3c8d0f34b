package app.paywall

/** The page asks to close it. */
object CloseAction : UiAction()
