/*
 * Resolves the rating prompt type for one placement by logging the placement, then delegating to
 * the rate type provider held by the manager. Each call does a fresh lookup, and nothing is cached
 * here.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.rate.manager

import homework.helper.math.solver.answers.essay.writer.ai.feature.rate.RateType
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import logging.Logger as AppLogger

/**
 * Determines which [homework.helper.math.solver.answers.essay.writer.ai.feature.rate.RateType]
 * should be used for the current rating prompt.
 */
class ProcessRateRequestRateType(
    private val manager: RateManager,
    private val placement: RatePlacement,
) {
    suspend operator fun invoke(): RateType {
        AppLogger.d(topic = LogTopic.NONE) {
            "Resolving rate type for placement=$placement"
        }
        // The placement is fixed when the object is built, so an instance only ever answers for
        // that placement.
        return manager.rateTypeProvider.resolve(placement)
    }
}
