/*
 * Guards a view against double taps; each call installs a listener with its own lastClick.
 */
package extensions

import android.os.SystemClock
import android.view.View

/** Runs [action] on a click, but not again for a second tap within [intervalMs]. */
fun View.setDebounceClickListener(intervalMs: Long = 500L, action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // Only an accepted tap restarts the interval.
        if (lastClick == 0L || now - lastClick >= intervalMs) {
            lastClick = now
            action(it)
        }
    }
}
