/*
 * Decides whether an interstitial ad may be shown when a prompt is opened. It returns false early
 * for a premium user according to billing, or when the remote config flag is off. Otherwise it
 * requires four checks to pass together: enough time since the last interstitial, a stored
 * category id differing from the prompt id, a ready ad in the ads manager, and a false premium
 * flag in the interstitial settings store.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.discover.domain.impl

import ads.AdsManager
import clock.CurrentTimeProvider
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.InterstitialAdSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigKey
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigManager
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import kotlin.time.Duration
import logging.AppLogger
import app.prompts.tree.Prompt

class ShouldShowInterstitialAdUseCaseImpl(
    private val currentTimeProvider: CurrentTimeProvider,
    private val configManager: ConfigManager,
    private val billingRepository: BillingRepositoryImpl,
    private val adsManager: AdsManager,
    private val userSettingsDataStoreRepository: UserSettingsDataStoreRepositoryImpl,
    private val interstitialAdSettingsDataStoreRepository: InterstitialAdSettingsDataStoreRepositoryImpl
) {

    suspend operator fun invoke(prompt: Prompt): Boolean {
        if(billingRepository.isUserPremium()) return false

        val isAdOnTagChangeEnabled = configManager.getConfigBoolean(
            key = ConfigKey.INTERSTITIAL_AD_ON_CATEGORY_CHANGE
        )
        if(!isAdOnTagChangeEnabled) return false

        // The config value is taken as whole seconds and converted to milliseconds to match the
        // clock, so 60 becomes 60000.
        val lastInterstitialAdTimeThresholdDuration = with(Duration) {
            configManager.getConfigInt(
                key = ConfigKey.INTERSTITIAL_AD_THROTTLING_TIME
            ).seconds
        }.inWholeMilliseconds
        val lastInterstitialAdTime = interstitialAdSettingsDataStoreRepository.read { it.lastInterstitialAdTime }
        val isUserPremium = interstitialAdSettingsDataStoreRepository.read { it.isUserPremium }
        // An elapsed time equal to the threshold counts as passed: with a 60000 ms threshold, a
        // gap of exactly 60000 ms allows the ad.
        val isLastInterstitialAdTimeThresholdPassed = currentTimeProvider.getCurrentTimeInMillis() - lastInterstitialAdTime >= lastInterstitialAdTimeThresholdDuration
        val isLastCategorySameToCurrent = userSettingsDataStoreRepository.readSetting { it.categoryId } == prompt.id
        val isAdReady = adsManager.isInterstitialReady()

        AppLogger.log(
            tag = LogTopic.NONE,
            level = LogLevel.DEBUG
        )

        // Every condition must hold, so any single false check suppresses the ad.
        return isLastInterstitialAdTimeThresholdPassed && !isLastCategorySameToCurrent && isAdReady && !isUserPremium
    }


}
