package webview

import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import htmlbanner.BannerEventAction
import logging.Logger

/** Handles the SN banner's own actions inside the app: each is logged. */
class BannerAnalytics {
    suspend fun handle(action: BannerEventAction) {
        Logger.log(LogLevel.DEBUG, LogTopic.NONE) { "SN banner action: $action" }
    }
}
