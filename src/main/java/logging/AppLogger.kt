package logging

/** The name some callers use for the app's [Logger]. */
typealias AppLogger = Logger
