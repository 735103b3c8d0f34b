/*
 * Resolves the rate type for a given RatePlacement through RateTypeProvider, on the IO dispatcher.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.feature.rate.manager.RateTypeProvider
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GetRateTypeUseCaseImpl(
    private val configAdapter: RateTypeProvider
) {
    suspend operator fun invoke(placement: RatePlacement) = withContext(Dispatchers.IO) {
        configAdapter.resolve(placement)
    }
}
