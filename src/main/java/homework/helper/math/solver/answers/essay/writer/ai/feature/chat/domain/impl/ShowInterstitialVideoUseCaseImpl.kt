/*
 * Shows an interstitial ad on the current activity through the ads manager. After a rewarded
 * result, it stores the current time as the interstitial timestamp in the ad settings store.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl

import app.ads.model.RewardAdFailure
import app.ads.model.RewardAdResult
import app.ads.model.RewardAdRewarded
import app.ads.model.RewardResultType
import ads.AdsManager
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.InterstitialAdSettingsDataStoreRepositoryImpl
import app.device.info.ActivityHolder
import provider.TimeProvider

internal class ShowInterstitialVideoUseCaseImpl(
    private val adsManager: AdsManager,
    private val interstitialAdSettingsDataStoreRepository: InterstitialAdSettingsDataStoreRepositoryImpl,
    private val currentTimeProvider: TimeProvider,
    private val activityProvider: ActivityHolder,
) {

    suspend operator fun invoke(): RewardAdResult {
        // With no activity, no ad is requested and the stored timestamp stays as it was.
        val activity = activityProvider.activity ?: return RewardAdFailure(RewardResultType.UNAVAILABLE)

        // The ads manager's result is returned unchanged, and the timestamp write finishes before
        // the caller gets it.
        return adsManager.showInterstitialAd(activity).also {
            // Only a shown ad moves the interstitial timestamp forward
            if (it is RewardAdRewarded) {
                interstitialAdSettingsDataStoreRepository.updateTimestamp(currentTimeProvider.currentTimeMillis())
            }
        }
    }
}
