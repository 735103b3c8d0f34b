package logging

/** Logs a DEBUG line built by [message]; the text is only built when DEBUG is enabled. */
fun tryLogD(message: () -> String) = Logger.d(message = message)
