package app.analytics.core

import analytics.qonversion.AnalyticsManager

/**
 * Holds only an AnalyticsManager and declares no members of its own.
 */
class AnalyticsAdapter(val analyticsManager: AnalyticsManager)
