/*
 * Shows an interstitial ad through the ads manager on the activity held by the activity holder. It
 * records the current time in the interstitial settings repository only when the result is
 * RewardAdRewarded. With no activity available, it returns an ACTIVITY_ERROR failure and never
 * calls the ads manager. Any other result goes back to the caller unchanged.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl

import app.ads.model.RewardAdFailure
import app.ads.model.RewardAdResult
import app.ads.model.RewardAdRewarded
import app.ads.model.RewardResultType
import ads.AdsManager
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.InterstitialAdSettingsDataStoreRepositoryImpl
import app.device.info.ActivityHolder
import provider.TimeProvider

class ShowInterstitialVideoUseCaseImpl(
    private val adsManager: AdsManager,
    private val interstitialAdSettingsDataStoreRepository: InterstitialAdSettingsDataStoreRepositoryImpl,
    private val currentTimeProvider: TimeProvider,
    private val activityProvider: ActivityHolder
) {
    suspend operator fun invoke(): RewardAdResult {
        val activity = activityProvider.getActivity()
        if (activity == null) {
            return RewardAdFailure(RewardResultType.ACTIVITY_ERROR)
        }
        val result = adsManager.showInterstitialAd(activity)
        // Failed or unrewarded shows skip this write, so the stored timestamp keeps its previous
        // value.
        if (result is RewardAdRewarded) {
            val currentTimestamp = currentTimeProvider.currentTimeMillis()
            interstitialAdSettingsDataStoreRepository.updateTimestamp(currentTimestamp)
        }
        return result
    }
}
