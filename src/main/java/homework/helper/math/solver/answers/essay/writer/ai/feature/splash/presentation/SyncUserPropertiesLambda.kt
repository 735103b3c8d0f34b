/*
 * Sends four analytics events in sequence, reporting subscription status, two stored ad-start
 * values and the configured control group.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.splash.presentation

import analytics.AnalyticsEvent
import billingextensions.isSubscribed
import configextensions.getValue
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigKey

class SyncUserPropertiesLambda(private val viewModel: SplashViewModel) {
    suspend operator fun invoke() {
        // The body is "pro" when billingRepository.isSubscribed() is true, otherwise "free".
        viewModel.analyticsAdapter.qonversionAnalytics.sendEvent(
            event = AnalyticsEvent(
                name = "subscription_status",
                body = if (viewModel.billingRepository.isSubscribed()) "pro" else "free"
            )
        )
        // This value and the next one are read from the settings data store and sent in their
        // string form.
        viewModel.analyticsAdapter.qonversionAnalytics.sendEvent(
            event = AnalyticsEvent(
                name = "rewarded_video_start",
                body = viewModel.userSettingsDataStoreRepository.read { rewardedVideoStart }
                    .toString()
            )
        )
        viewModel.analyticsAdapter.qonversionAnalytics.sendEvent(
            event = AnalyticsEvent(
                name = "interstitial_video_start",
                body = viewModel.userSettingsDataStoreRepository.read { interstitialVideoStart }
                    .toString()
            )
        )
        // The control group is read from the config source as an Int and sent as text, so 2
        // becomes "2".
        viewModel.analyticsAdapter.qonversionAnalytics.sendEvent(
            event = AnalyticsEvent(
                name = "control_group",
                body = viewModel.splashConfigAdapter.configSource.getValue<Int>(key = ConfigKey.CONTROL_GROUP).toString()
            )
        )
    }
}
