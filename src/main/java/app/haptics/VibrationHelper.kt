/*
 * Plays predefined haptic effects through the system Vibrator, and does nothing when the service
 * lookup returns null. The vibrator and the heavy and double effects are created on first use,
 * while the click effect is built at construction.
 */
package app.haptics

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

class VibrationHelper(context: Context) {
    val vibrator: Vibrator? by lazy {
        context.getSystemService(Vibrator::class.java)
    }

    val clickEffect: VibrationEffect = VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK)

    val primaryEffect: VibrationEffect by lazy {
        VibrationEffect.createPredefined(VibrationEffect.EFFECT_HEAVY_CLICK)
    }
    val secondaryEffect: VibrationEffect by lazy {
        VibrationEffect.createPredefined(VibrationEffect.EFFECT_DOUBLE_CLICK)
    }

    fun vibrateClick() {
        vibrator?.vibrate(this.clickEffect)
    }

    fun vibratePrimary(){
        vibrator?.vibrate(this.primaryEffect)
    }
}
