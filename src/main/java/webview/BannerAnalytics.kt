/*
 * Turns banner actions into tracker events. Every action is logged at debug level, but only
 * statistic callbacks go on to the analytics manager.
 */
package webview

import action.ActionHolder
import app.analytics3.BannerDataSource
import app.billing.webview.WebViewCallbackStatisticAction
import app.chat.AnalyticsEvent
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import htmlbanner.BannerEventAction
import logging.Logger

/**
 * Handles the SN banner's own actions inside the app: each is logged, and a statistic callback goes to the
 * trackers under its event name with its banner_id, as the app's own HTML banner tracks its banner events.
 */
class BannerAnalytics(private val analyticsAdapter: BannerDataSource) {
    suspend fun handle(action: BannerEventAction) {
        Logger.log(LogLevel.DEBUG, LogTopic.NONE) { "SN banner action: $action" }
        // Two as? casts: the action must be an ActionHolder whose wrapped action is a
        // WebViewCallbackStatisticAction. Any other action returns here, after it has been logged.
        val statistic = (action as? ActionHolder)?.action as? WebViewCallbackStatisticAction ?: return
        // The event carries the statistic's event name and a single banner_id parameter; for
        // example, banner 019 gives banner_id=019.
        val event = AnalyticsEvent(statistic.eventName).apply { add("banner_id", statistic.bannerId) }
        analyticsAdapter.analyticsManager.trackEvent(event)
    }
}
