/*
 * Waits for a delay computed from the ad unit's attempt count, then runs the action.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.ads.retry

import kotlinx.coroutines.delay

internal suspend fun AdRetryHandler.retryInternal(
    adUnitId: String,
    action: suspend () -> Unit,
) {
    // Each call first raises that unit's count.
    val attempt = incrementAndGet(adUnitId = adUnitId)
    val delayMs = calculateDelay(attempt = attempt)
    delay(timeMillis = delayMs)
    action()
}
