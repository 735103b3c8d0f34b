/*
 * Plays the system's predefined click effect through the device vibrator.
 */
package haptic

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

/** Plays the short click vibration of a key press. */
class HapticHelper(context: Context) {

    /**
     * This is null when the service is unavailable, and triggerClick then does nothing.
     */
    private val vibrator: Vibrator? = context.getSystemService(Vibrator::class.java)

    fun triggerClick() {
        vibrator?.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK))
    }
}
