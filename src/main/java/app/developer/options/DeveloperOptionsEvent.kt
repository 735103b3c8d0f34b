package app.developer.options

/** A one-off event the developer options view model sends to its screen. */
interface DeveloperOptionsEvent
