/*
 * Decides whether an interstitial ad may be shown when the user opens a prompt. It returns false
 * at once for subscribers or when the remote config flag is off. Otherwise it reads three things:
 * the throttling window from config, the last successful ad time and session flag from the
 * interstitial settings store, and the last opened prompt id from user settings. The ad is allowed
 * only when throttling, new-prompt, ad-readiness and session checks all pass.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl

import ads.AdsManager
import subscription.hasActiveSubscription
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.InterstitialAdSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigKey
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigManager
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import logging.d
import app.prompts.tree.Prompt
import provider.TimeProvider

class ShouldShowInterstitialAdUseCaseImpl(
    private val currentTimeProvider: TimeProvider,
    private val configManager: ConfigManager,
    private val billingRepository: BillingRepositoryImpl,
    private val adsManager: AdsManager,
    private val userSettingsDataStoreRepository: UserSettingsDataStoreRepositoryImpl,
    private val interstitialAdSettingsDataStoreRepository: InterstitialAdSettingsDataStoreRepositoryImpl
) {
    suspend operator fun invoke(prompt: Prompt): Boolean {
        if (billingRepository.hasActiveSubscription()) return false

        val isFeatureEnabled = configManager.getBoolean(ConfigKey.INTERSTITIAL_AD_ON_CATEGORY_CHANGE)
        if (!isFeatureEnabled) return false

        // The config value is treated as seconds, and toInt() truncates a Long outside Int range
        // before conversion. For example, 120 becomes a 120-second window, compared below as
        // 120000 ms.
        val throttlingWindow =
            configManager.getLong(ConfigKey.INTERSTITIAL_AD_THROTTLING_TIME).toInt().toDuration(DurationUnit.SECONDS)

        val lastAdTime = interstitialAdSettingsDataStoreRepository.read { it.lastTimeSuccessInterstitialAdWatched }
        val isNonRewarded = interstitialAdSettingsDataStoreRepository.read { it.newSession }
        val currentTime = currentTimeProvider.currentTimeMillis()
        // Example: last ad at 1,000,000 ms, now 1,100,000 ms, window 120 s gives elapsed 100,000 <
        // 120,000, so throttling fails.
        val isThrottlingOk = (currentTime - lastAdTime) >= throttlingWindow.inWholeMilliseconds
        val isNewPrompt = userSettingsDataStoreRepository.read { lastPromptIdOpened } != prompt.id
        val isAdReady = adsManager.isInterstitialReady()

        d(LogTopic.NONE) { "Throttling check | Enabled: $isFeatureEnabled | Window: $throttlingWindow | Last Ad: $lastAdTime | Elapsed: ${currentTime - lastAdTime} | Pass: $isThrottlingOk" }

        // Reopening the same prompt, an ad not yet loaded, or a true newSession flag each suppress
        // the ad even when throttling passes.
        return isThrottlingOk && isNewPrompt && isAdReady && !isNonRewarded
    }

}
