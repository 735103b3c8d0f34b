package app.device.info

/**
 * Handed to the main screen's view model as its notification-enabled provider; the view model
 * reads nothing from it.
 */
class AppConfigSource
