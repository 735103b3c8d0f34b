/*
 * Wraps the interstitial loader's load call, with the remaining budget, as a suspend block for
 * async.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.ads.service.impl

import kotlinx.coroutines.CoroutineScope

internal fun preloadInterstitialAd(
    service: AdServiceImpl,
    remaining: Long,
): suspend CoroutineScope.() -> Unit = {
    service.interstitialAdLoader.load(remaining)
}
