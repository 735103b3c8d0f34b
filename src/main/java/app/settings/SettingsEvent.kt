package app.settings

/** A one-off event of the settings screen, handled by SettingsEventHandler. */
interface SettingsEvent

/** Shows the consent form's privacy options. */
object ShowPrivacyOptionsEvent : SettingsEvent

/** Opens the paywall from the parent (main) screen. */
object NavigateToParentEvent : SettingsEvent
