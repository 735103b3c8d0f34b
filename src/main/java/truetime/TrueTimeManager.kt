/*
 * Thin wrapper over TrueTimeImpl. Call sync from a coroutine first; isInitialized reports whether
 * a synced time is held yet.
 */
package truetime

import com.instacart.truetime.time.TrueTimeImpl
import java.util.Date

/** The app's clock: network-synced true time once [sync] has succeeded. */
class TrueTimeManager(
    private val trueTime: TrueTimeImpl
) {
    val isInitialized: Boolean
        get() = trueTime.hasTheTime()

    suspend fun sync() {
        trueTime.sync()
    }

    fun now(): Date = trueTime.now()
}
