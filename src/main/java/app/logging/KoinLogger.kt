/*
 * Koin logger whose display never uses the message: in mode 0 each level branch only allocates an
 * object, and any other mode does nothing.
 */
package app.logging

import org.koin.core.logger.Level
import org.koin.core.logger.Logger

class KoinLogger(
    level: Level,
    val mode: Int,
) : Logger(level) {
    override fun display(level: Level, msg: String) {
        when (mode) {
            0 -> when (level) {
                Level.DEBUG -> Any()
                Level.INFO -> Any()
                Level.WARNING -> Any()
                Level.ERROR -> Any()
                Level.NONE -> Any()
            }

        }
    }
}
