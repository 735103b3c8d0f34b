/*
 * Starts loading the current rewarded ad, unless the loader is destroyed, no ad exists yet, or one
 * is already ready.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.ads.loader

import logging.Logger

internal fun RewardedAdLoader.loadAdBody() {
    if (isDestroyed) {
        Logger.d(message = { "RewardedAdLoader is destroyed, skipping load" })
        return
    }
    val rewardedAd = currentAd()
    if (rewardedAd == null) {
        Logger.d(message = { "Ad not created yet" })
        return
    }
    if (rewardedAd.isReady) {
        Logger.d(message = { "Ad already loaded" })
        return
    }
    // The loader is marked as loading before the load request starts.
    setLoading(value = true)
    rewardedAd.loadAd()
}
