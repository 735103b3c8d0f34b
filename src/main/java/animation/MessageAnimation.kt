/*
 * Pulses opacity from 1 to 0.6 over 600 ms and back, a 1200 ms cycle, repeating until the
 * animation is cancelled or cleared.
 */
package animation

import android.view.View
import android.view.animation.AlphaAnimation

/** Runs on a bot message while its text is still streaming in: the text fades in and out. */
class MessageAnimation(view: View) : AlphaAnimation(1f, 0.6f) {
    init {
        duration = 600
        repeatMode = REVERSE
        repeatCount = INFINITE
    }
}
