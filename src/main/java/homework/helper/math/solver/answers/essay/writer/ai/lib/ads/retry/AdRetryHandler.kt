/*
 * Counts failed loads per ad unit id in a concurrent map and turns the count into a doubling
 * delay; reset clears one unit's count.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.ads.retry

import java.util.concurrent.ConcurrentHashMap
import kotlin.math.min

/**
 * Backs off between reloads of an ad unit: 2, 4, 8 ... up to 64 seconds, counted per unit until a
 * load succeeds.
 */
class AdRetryHandler {
    private val attempts = ConcurrentHashMap<String, Int>()

    suspend fun retry(adUnitId: String, action: suspend () -> Unit) = retryInternal(adUnitId, action)

    fun reset(adUnitId: String) {
        attempts.remove(adUnitId)
    }

    /**
     * merge puts 1 for a new id and otherwise adds 1. The third failure gives 3, and
     * calculateDelay(3) is 1000 shl 3 = 8000 ms.
     */
    internal fun incrementAndGet(adUnitId: String): Int =
        attempts.merge(adUnitId, 1, Int::plus) ?: 1

    /**
     * min caps the shift at 6, so attempt 9 still waits 64000 ms.
     */
    internal fun calculateDelay(attempt: Int): Long =
        1000L shl min(attempt, 6)
}
