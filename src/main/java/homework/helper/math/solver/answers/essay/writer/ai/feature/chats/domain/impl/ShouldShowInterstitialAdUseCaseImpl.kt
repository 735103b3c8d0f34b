/*
 * Decides whether to show an interstitial ad when the user selects a prompt. It returns false
 * early for active subscribers and when remote config turns the feature off. Otherwise it gathers
 * the throttling interval, the time of the last watched ad, the stored newSession flag, the last
 * opened prompt id and whether an ad is ready, then combines them in one expression. The log line
 * records these inputs before the result is returned.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl

import ads.AdsManager
import subscription.hasActiveSubscription
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.InterstitialAdSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigKey
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigManager
import logging.Logger
import app.prompts.tree.Prompt
import provider.TimeProvider
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Use case for determining whether there is a need to show an interstitial advertisement
 *
 */
internal class ShouldShowInterstitialAdUseCaseImpl(
    private val currentTimeProvider: TimeProvider,
    private val configManager: ConfigManager,
    private val billingRepository: BillingRepositoryImpl,
    private val adsManager: AdsManager,
    private val userSettingsDataStoreRepository: UserSettingsDataStoreRepositoryImpl,
    private val interstitialAdSettingsDataStoreRepository: InterstitialAdSettingsDataStoreRepositoryImpl
) {

    /**
     * selectedPrompt is compared with the last opened prompt by id only.
     */
    suspend fun invoke(selectedPrompt: Prompt): Boolean {
        // Step interstitialAdOnCategoryChangeEnabled checking 1. Has a subscription with no ads?
        val isSubscribedWithoutAds = billingRepository.hasActiveSubscription()
        if (isSubscribedWithoutAds) {
            return false
        }

        // Step interstitialAdOnCategoryChangeEnabled checking 2. Disabled by configuration?
        val isInterstitialAdOnCategoryChangeEnabled =
            configManager.getBoolean(ConfigKey.INTERSTITIAL_AD_ON_CATEGORY_CHANGE)
        if (!isInterstitialAdOnCategoryChangeEnabled) {
            return false
        }

        // The config value is in seconds and is narrowed to Int. For example, 120 becomes 120
        // seconds, which is 120000 ms in the check below.
        val configThrottlingTimeSeconds =
            configManager.getLong(ConfigKey.INTERSTITIAL_AD_THROTTLING_TIME).toInt()
        val configThrottlingTimeDuration =
            configThrottlingTimeSeconds.toDuration(DurationUnit.SECONDS)
        // This value is treated as milliseconds because it is subtracted from currentTimeMillis.
        val lastInterstitialAdShowTimeTimestampSafe =
            interstitialAdSettingsDataStoreRepository.read { it.lastTimeSuccessInterstitialAdWatched }

        // While this newSession flag is true, no ad is shown, whatever the other checks say.
        val isConfigDisabledTemporary =
            interstitialAdSettingsDataStoreRepository.read { it.newSession }

        // Example: last show at 1000000 ms, now 1100000 ms, throttling 120 s. The difference is
        // 100000, which is less than 120000, so the result is false. The comparison is inclusive,
        // so an elapsed time exactly equal to the interval counts as passed.
        val isThrottlingTimePassed =
            (currentTimeProvider.currentTimeMillis() - lastInterstitialAdShowTimeTimestampSafe
                    >= configThrottlingTimeDuration.inWholeMilliseconds)

        // Selecting the same prompt that was last opened never triggers an ad.
        val selectedPromptId = userSettingsDataStoreRepository.get { it.lastPromptIdOpened }
        val isSamePromptSelected = selectedPromptId == selectedPrompt.id

        // Ad readiness is queried even when earlier values already make the result false.
        val isInterstitialAdLoaded = adsManager.isInterstitialReady()

        Logger.d {
            "isSubscribedWithoutAds: $isSubscribedWithoutAds, " +
                    "isThrottlingTimePassed: $isThrottlingTimePassed, " +
                    "isSamePromptSelected: $isSamePromptSelected, " +
                    "isInterstitialAdLoaded: $isInterstitialAdLoaded, " +
                    "isConfigDisabledTemporary: $isConfigDisabledTemporary"
        }
        // All four conditions must hold; the early returns above have already handled the
        // subscription and config cases.
        return isThrottlingTimePassed
                && !isSamePromptSelected
                && isInterstitialAdLoaded && !isConfigDisabledTemporary
    }
}
