/*
 * Supplies the device's vibrator as a function object: on API 31 and newer it reads
 * VibratorManager's default vibrator, and on older releases it reads the deprecated vibrator
 * service.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.haptic.impl

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager

internal class VibratorLookup(private val context: Context) : () -> Vibrator? {

    /**
     * Either branch can yield null from the safe cast, and takeIf also returns null for a vibrator
     * whose hasVibrator() is false, so callers get null whenever no vibrator exists.
     */
    override fun invoke(): Vibrator? = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager)?.defaultVibrator
        }
        else -> @Suppress("DEPRECATION") (context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)
    }.takeIf { it?.hasVibrator() == true }
}
