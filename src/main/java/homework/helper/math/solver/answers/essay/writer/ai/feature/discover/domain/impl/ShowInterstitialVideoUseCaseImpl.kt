/*
 * Shows an interstitial ad on the current activity through the ads manager and returns its result.
 * Only a RewardAdRewarded result also writes the current time to the interstitial settings
 * repository. When no activity is held, it returns a NO_ACTIVITY failure without calling the ads
 * manager.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.discover.domain.impl

import app.ads.model.RewardAdFailure
import app.ads.model.RewardAdResult
import app.ads.model.RewardAdRewarded
import app.ads.model.RewardResultType
import ads.AdsManager
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.InterstitialAdSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.manager.impl.AdsManagerImpl
import providers.ActivityHolderImpl
import providers.TimestampProvider

class ShowInterstitialVideoUseCaseImpl(
    private val adsManager: AdsManager,
    private val interstitialAdSettingsDataStoreRepository: InterstitialAdSettingsDataStoreRepositoryImpl,
    private val currentTimeProvider: TimestampProvider,
    private val activityProvider: ActivityHolderImpl,
) {

    /**
     * Returns the result of showInterstitialAd unchanged. The also block only adds the timestamp
     * write as a side effect.
     */
    suspend operator fun invoke(): RewardAdResult {
        val activity = activityProvider.activity ?: return RewardAdFailure(RewardResultType.NO_ACTIVITY)
        // The cast requires the injected AdsManager to be an AdsManagerImpl. Any other
        // implementation throws ClassCastException here.
        return (adsManager as AdsManagerImpl).showInterstitialAd(activity)
            .also { result ->
                if (result is RewardAdRewarded) {
                    // Failures and non-rewarded results leave the stored timestamp unchanged.
                    interstitialAdSettingsDataStoreRepository.updateTimestamp(
                        timestamp = currentTimeProvider.millis()
                    )
                }
            }
    }

}
