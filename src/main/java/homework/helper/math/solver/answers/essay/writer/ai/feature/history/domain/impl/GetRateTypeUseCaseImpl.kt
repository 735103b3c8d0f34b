/*
 * Reads the current rate type once on the IO dispatcher: first() suspends until the config flow
 * emits, takes that value and stops collecting.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl

import config.ConfigHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

internal class GetRateTypeUseCaseImpl(private val configAdapter: ConfigHolder) {

    suspend operator fun invoke() =
        withContext(Dispatchers.IO) {
            configAdapter.config.data.map { it.rateType }.first()
        }
}
