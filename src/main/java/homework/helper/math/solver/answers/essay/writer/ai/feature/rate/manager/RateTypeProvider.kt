/*
 * Maps the Remote Config rate-type string onto a RateType.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.rate.manager

import homework.helper.math.solver.answers.essay.writer.ai.feature.rate.RateType
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigKey
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigManager
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

/** Reads from Remote Config how the app asks for a rating. */
class RateTypeProvider(
    private val configManager: ConfigManager,
) {
    /**
     * valueOf needs an exact constant name, such as "STORE_RATE". Any other string, empty or
     * different in case, throws IllegalArgumentException.
     */
    fun resolve(placement: RatePlacement): RateType =
        RateType.valueOf(configManager.getString(ConfigKey.RATE_TYPE))
}
