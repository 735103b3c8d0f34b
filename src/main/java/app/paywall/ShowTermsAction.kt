package app.paywall

/** The page asks to show the terms of use. */
object ShowTermsAction : UiAction()
