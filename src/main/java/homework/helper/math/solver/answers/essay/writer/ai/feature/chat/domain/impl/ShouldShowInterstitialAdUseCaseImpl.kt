/*
 * Decides whether an interstitial ad may be shown after an answer. The user must not be premium,
 * the config flag must be on, an interstitial must be ready, and the configured throttle must have
 * passed since the last successful view. Every input is read before the check, so each is fetched
 * even when an earlier one already rules the ad out.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl

import ads.AdsManager
import billing.isPremium
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.InterstitialAdSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigKey
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigManager
import kotlin.time.Duration.Companion.seconds
import provider.TimeProvider

class ShouldShowInterstitialAdUseCaseImpl(
    private val currentTimeProvider: TimeProvider,
    private val configManager: ConfigManager,
    private val billingRepository: BillingRepositoryImpl,
    private val adsManager: AdsManager,
    private val interstitialAdSettingsDataStoreRepository: InterstitialAdSettingsDataStoreRepositoryImpl
) {
    suspend operator fun invoke(): Boolean {
        val isUserPremium = billingRepository.isPremium()
        val interstitialAdAfterAnswer = configManager.getBoolean(ConfigKey.INTERSTITIAL_AD_AFTER_ANSWER)
        val timeThrottling = configManager.getLong(ConfigKey.INTERSTITIAL_AD_THROTTLING_TIME).toInt().seconds
        val lastTimeShown = interstitialAdSettingsDataStoreRepository.read { it.lastTimeSuccessInterstitialAdWatched }
        val isInterstitialReady = adsManager.isInterstitialReady()

        // The throttle seconds are converted to milliseconds. With 60 configured and a last view
        // at 1_000_000 ms, a current time of 1_050_000 ms gives 50_000 < 60_000, so the result is
        // false.
        return (isUserPremium.not() &&
                interstitialAdAfterAnswer &&
                isInterstitialReady &&
                currentTimeProvider.currentTimeMillis() - lastTimeShown >= timeThrottling.inWholeMilliseconds)
    }
}
