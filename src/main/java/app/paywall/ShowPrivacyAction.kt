package app.paywall

/** The page asks to show the privacy policy. */
object ShowPrivacyAction : UiAction()
