/*
 * Debounces clicks by measuring uptime since the last click that was forwarded.
 */
package click

import android.os.SystemClock
import android.view.View

/**
 * Hands a view's clicks to [listener], but none that comes within [intervalMillis] of the last one
 * handed on, so a double tap acts once.
 */
class SafeClickListener(
    private val listener: View.OnClickListener,
    private val intervalMillis: Long = 600L,
) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        // Zero means no click has been forwarded yet, so the first click always passes. With 600
        // ms, taps at 1000 and 1400 forward only the first.
        if (lastClickTime != 0L && now - lastClickTime < intervalMillis) return
        lastClickTime = now
        listener.onClick(view)
    }
}
