/*
 * Shows an interstitial ad on the currently held activity. Only when the ad manager returns
 * RewardAdRewarded is the current time stored as the last successful ad time.
 * ShouldShowInterstitialAdUseCaseImpl reads that time back for throttling.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl

import ads.AdsManager
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.InterstitialAdSettingsDataStoreRepositoryImpl
import app.device.info.ActivityHolder
import provider.TimeProvider
import app.ads.model.RewardAdFailure
import app.ads.model.RewardAdResult
import app.ads.model.RewardAdRewarded
import app.ads.model.RewardResultType

class ShowInterstitialVideoUseCaseImpl(
    private val adsManager: AdsManager,
    private val interstitialAdSettingsDataStoreRepository: InterstitialAdSettingsDataStoreRepositoryImpl,
    private val currentTimeProvider: TimeProvider,
    private val activityProvider: ActivityHolder
) {
    
    suspend operator fun invoke(): RewardAdResult {
        // With no activity held, no ad is attempted and the stored timestamp stays unchanged.
        val activity = activityProvider.getActivity() ?: return RewardAdFailure(RewardResultType.NO_ACTIVITY)
        val reward = adsManager.showInterstitialAd(activity)
        if (reward is RewardAdRewarded) {
            interstitialAdSettingsDataStoreRepository.updateTimestamp(currentTimeProvider.currentTimeMillis())
        }
        return reward
    }

}
