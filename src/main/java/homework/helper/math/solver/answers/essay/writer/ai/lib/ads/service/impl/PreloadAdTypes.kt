/*
 * Builds a suspend block that starts one async job on Dispatchers.IO for each ad type enabled in
 * config, then waits for all of them. Every job gets the same remaining budget.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.ads.service.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import preload.PreloadConfig

internal fun preloadAdTypes(
    config: PreloadConfig,
    service: AdServiceImpl,
    remaining: Long,
): suspend CoroutineScope.() -> List<Unit> = {
    val jobs = buildList<Deferred<Unit>> {
        // With all three flags off, the list stays empty and awaitAll returns at once.
        if (config.preloadRewardedAd) {
            add(async(Dispatchers.IO, block = preloadRewardedAd(service, remaining)))
        }
        if (config.preloadInterstitialAd) {
            add(async(Dispatchers.IO, block = preloadInterstitialAd(service, remaining)))
        }
        if (config.preloadAppOpenAd) {
            add(async(Dispatchers.IO, block = preloadAppOpenAd(service, remaining)))
        }
    }
    jobs.awaitAll()
}
