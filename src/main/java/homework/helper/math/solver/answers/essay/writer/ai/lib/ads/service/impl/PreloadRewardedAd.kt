/*
 * Wraps the rewarded loader's load call, with the remaining budget, as a suspend block.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.ads.service.impl

import kotlinx.coroutines.CoroutineScope

internal fun preloadRewardedAd(
    service: AdServiceImpl,
    remaining: Long,
): suspend CoroutineScope.() -> Unit = {
    service.rewardedAdLoader.load(remaining)
}
