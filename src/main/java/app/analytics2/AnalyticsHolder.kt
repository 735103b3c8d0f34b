/*
 * Holds an AnalyticsManager in a read-only property and adds no behavior.
 */
package app.analytics2

import analytics.qonversion.AnalyticsManager

class AnalyticsHolder(val analyticsManager: AnalyticsManager)
