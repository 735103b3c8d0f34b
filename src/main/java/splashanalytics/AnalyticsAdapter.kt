/*
 * Reads each value from billing, the stored user settings or remote config just before its send,
 * so each property reflects the moment of the call. syncUserProperties then hands the properties
 * to the analytics manager one at a time. Each UserProperty keeps its default tracker types, so it
 * goes to every tracker type.
 */
package splashanalytics

import analytics.qonversion.AnalyticsManager
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigKey
import property.UserProperty
import splashconfig.SplashConfigAdapter
import subscription.hasActiveSubscription

/**
 * Sends the splash's user properties to the analytics manager.
 */
class AnalyticsAdapter(
    val analyticsManager: AnalyticsManager,
    private val billingRepository: BillingRepositoryImpl,
    private val userSettingsDataStoreRepository: UserSettingsDataStoreRepositoryImpl,
    private val splashConfigAdapter: SplashConfigAdapter,
) {
    /**
     * Sends four user properties in fixed order; an exception in one skips the ones after it.
     */
    suspend fun syncUserProperties() {
        // The value is only ever "pro" or "free", picked from the billing repository's current
        // answer.
        analyticsManager.trackUserProperty(
            UserProperty(
                name = "subscription_status",
                value = if (billingRepository.hasActiveSubscription()) "pro" else "free"
            )
        )
        // The stored setting is sent as its toString text.
        analyticsManager.trackUserProperty(
            UserProperty(
                name = "rewarded_video_start",
                value = userSettingsDataStoreRepository.read { rewardedVideoWatched }.toString()
            )
        )
        analyticsManager.trackUserProperty(
            UserProperty(
                name = "interstitial_video_start",
                value = userSettingsDataStoreRepository.read { interstitialVideoWatched }.toString()
            )
        )
        // The config's integer goes as decimal text, so a control group of 2 is sent as "2".
        analyticsManager.trackUserProperty(
            UserProperty(
                name = "control_group",
                value = splashConfigAdapter.getInt(ConfigKey.CONTROL_GROUP).toString()
            )
        )
    }
}
