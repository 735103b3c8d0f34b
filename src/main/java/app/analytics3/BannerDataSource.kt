/*
 * Holds an AnalyticsManager passed in at construction; no other behavior is defined.
 */
package app.analytics3

import analytics.qonversion.AnalyticsManager

class BannerDataSource(
    val analyticsManager: AnalyticsManager,
)
