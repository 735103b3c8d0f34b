/*
 * Checks whether the rating dialog should appear for one fixed placement. It logs the placement,
 * then returns the review manager's answer unchanged.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.rate.manager

import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import logging.Logger as AppLogger

/**
 * Decides whether the rating dialog should be shown for the placement.
 */
class ProcessRateRequestShouldShowRateDialog(
    private val manager: RateManager,
    private val placement: RatePlacement,
) {
    suspend operator fun invoke(): Boolean {
        AppLogger.d(topic = LogTopic.NONE) {
            "Checking rate dialog visibility for placement=$placement"
        }
        // The decision comes entirely from the review manager, with no local override or caching.
        return manager.reviewManager.shouldShowRateDialog(placement)
    }
}
