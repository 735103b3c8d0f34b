package lifecycle

import kotlinx.coroutines.flow.Flow

/** Tells when the app comes to the foreground. */
interface ForegroundObserver {
    /** Emits a new value each time the app comes to the foreground. */
    fun foreground(): Flow<Int>
}
