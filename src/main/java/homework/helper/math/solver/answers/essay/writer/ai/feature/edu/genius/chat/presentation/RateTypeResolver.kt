/*
 * Logs at debug level, then asks rateTypeProvider which rate type applies to the given placement
 * and returns that answer.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import kotlinx.coroutines.CoroutineScope
import logging.AppLogger
import homework.helper.math.solver.answers.essay.writer.ai.feature.rate.RateType
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel

private suspend fun EduGeniusChatViewModel.resolveRateType(
    scope: CoroutineScope,
    placement: RatePlacement,
): RateType {
    AppLogger.log(LogLevel.DEBUG)
    // The result comes wholly from the provider; nothing is cached or changed here.
    return rateTypeProvider.resolve(placement)
}
