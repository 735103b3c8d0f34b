/*
 * A Koin component whose analytics manager is injected lazily, so it is resolved from the Koin
 * graph the first time the property is read.
 */
package referral

import analytics.qonversion.AnalyticsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Gives the activity view model the app's analytics for the referred-install event.
 */
class ReferralTracker : KoinComponent {
    val analytics: AnalyticsManager by inject()
}
