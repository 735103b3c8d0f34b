/*
 * Shows a rewarded video ad and turns both ways of not showing one into a RewardAdFailure of type
 * UNAVAILABLE.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl

import ads.AdsManager
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.config.AdUnit
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.manager.impl.AdsManagerImpl
import app.device.info.ActivityHolder
import rewarded.RewardAdFailure
import rewarded.RewardAdResult
import rewarded.RewardResultType

class ShowRewardedVideoUseCaseImpl(
    private val adsManager: AdsManager,
    private val activityProvider: ActivityHolder,
) {
    suspend fun showRewardedVideo(): RewardAdResult {
        val activity = activityProvider.getActivity()
        // The ad needs a current activity to show in, so without one the ads manager is never
        // called.
        if (activity == null) return RewardAdFailure(RewardResultType.UNAVAILABLE)

        // The ad is shown through the AdsManagerImpl cast with the REWARDED unit, and a null
        // result is mapped to UNAVAILABLE, so callers never get null.
        return (adsManager as AdsManagerImpl).showAd(
            activity = activity,
            adUnit = AdUnit.REWARDED
        ) ?: RewardAdFailure(RewardResultType.UNAVAILABLE)
    }
}
