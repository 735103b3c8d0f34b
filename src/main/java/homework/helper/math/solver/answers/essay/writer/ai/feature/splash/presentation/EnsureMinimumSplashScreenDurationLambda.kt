package homework.helper.math.solver.answers.essay.writer.ai.feature.splash.presentation

import kotlinx.coroutines.delay
import logging.Logger

/**
 * Keeps the splash screen on screen for at least [MIN_DISPLAY_TIME] milliseconds
 * by delaying for whatever time is still missing.
 */
class EnsureMinimumSplashScreenDurationLambda(
    private val currentTime: Long,
    private val startTime: Long
) {
    private companion object {
        const val MIN_DISPLAY_TIME = 2000L
    }

    /**
     * Returns the delay actually waited, or 0 when none was needed.
     */
    suspend operator fun invoke(): Long {
        val elapsedTime = currentTime - startTime
        // Example: 500 ms elapsed leaves 1500 ms; 2500 ms elapsed gives -500, which is clamped to
        // 0.
        val remainingTime = (MIN_DISPLAY_TIME - elapsedTime).coerceAtLeast(0)
        return remainingTime.also { delayTime ->
            if (delayTime > 0) {
                Logger.d(delayTime.toString())
                delay(delayTime)
            }
        }
    }
}
