/*
 * Logs a debug entry, then asks the in-app review manager whether the rating dialog may be shown,
 * always for the bookmarks-added placement.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import logging.Logger

internal suspend fun HistoryViewModel.shouldShowRateDialog(): Boolean {
    Logger.log(LogLevel.DEBUG)
    return inAppReviewManager.shouldShowRateDialog(RatePlacement.BOOKMARKS_ADDED)
}
