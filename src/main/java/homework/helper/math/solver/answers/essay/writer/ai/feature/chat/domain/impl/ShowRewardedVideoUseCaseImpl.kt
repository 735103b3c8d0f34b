/*
 * Shows a rewarded ad from the REWARDED ad unit on the current activity and returns the ads
 * manager's result, or an UNAVAILABLE failure when no activity is held.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl

import app.ads.model.RewardAdFailure
import app.ads.model.RewardAdResult
import app.ads.model.RewardResultType
import ads.AdsManager
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.config.AdUnit
import app.device.info.ActivityHolder

internal class ShowRewardedVideoUseCaseImpl(
    private val adsManager: AdsManager,
    private val activityProvider: ActivityHolder,
) {
    suspend operator fun invoke(): RewardAdResult {
        // Unlike the interstitial case, nothing is written to storage after the ad.
        return activityProvider.activity?.let { activity ->
            adsManager.showAd(
                activity = activity,
                requestModel = AdUnit.REWARDED,
            )
        } ?: RewardAdFailure(RewardResultType.UNAVAILABLE)
    }
}
