/*
 * Counts how often the process comes to the foreground and exposes the count as a flow.
 * Registering in init makes onStart run on every process start. foreground() filters out the
 * initial zero, so collectors wait for the first real start.
 */
package lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter

/**
 * Follows the process lifecycle and counts the app's moves to the foreground. Built on the main
 * thread (it registers with ProcessLifecycleOwner).
 */
class AppLifecycleHandler : ActivityLifecycleObserver, ForegroundObserver {

    // 0 until the app first comes to the foreground, then one more on each move to the foreground.
    private val foregroundCount = MutableStateFlow(0)

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        // A StateFlow skips equal values, so raising a counter, rather than setting a flag, makes
        // each start a distinct emission.
        foregroundCount.value += 1
    }

    /** Replays the latest move to the foreground, so a late collector still sees the current one. */
    override fun foreground(): Flow<Int> = foregroundCount.filter { it > 0 }
}
