/*
 * Logs at debug level, then returns whether inAppReviewManager says the rate dialog should show
 * for the given placement.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import kotlinx.coroutines.CoroutineScope
import logging.AppLogger
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel

private suspend fun EduGeniusChatViewModel.shouldShowRateDialog(
    scope: CoroutineScope,
    placement: RatePlacement,
): Boolean {
    AppLogger.log(LogLevel.DEBUG)
    // The manager's answer is passed on as is.
    return inAppReviewManager.shouldShowRateDialog(placement)
}
