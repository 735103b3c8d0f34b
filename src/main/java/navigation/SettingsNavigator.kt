package navigation

/**
 * The settings screen's navigator, taken from Koin before the screen opens the paywall from its
 * parent; the navigation itself runs in SettingsEventHandler.
 */
class SettingsNavigator
