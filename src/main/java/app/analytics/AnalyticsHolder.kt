package app.analytics

import analytics.qonversion.AnalyticsManager

/**
 * Holds the analytics manager so it can be passed around as one object.
 */
class AnalyticsHolder(
    val analyticsManager: AnalyticsManager
)
