/*
 * Suspends until an open-app ad load result arrives or the timeout elapses, answering at once when
 * disabled or already ready.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.ads.loader

import adload.AdLoadResult
import kotlin.coroutines.resume
import kotlin.time.Duration
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

internal suspend fun OpenAppAdLoader.loadAdWithTimeout(timeout: Duration): AdLoadResult = withTimeout(timeout) {
    suspendCancellableCoroutine { cont ->

        if (!isEnabled) {
            cont.resume(AdLoadResult.Failed)
            return@suspendCancellableCoroutine
        }

        val currentAd = ad

        // A null ad fails this check and falls through to the pending load.
        if (currentAd?.isReady == true) {
            cont.resume(AdLoadResult.Ready)
            return@suspendCancellableCoroutine
        }

        // The call stays suspended until pendingLoad is resumed, or withTimeout throws
        // TimeoutCancellationException.
        pendingLoad = cont
        ad?.loadAd()
    }
}
