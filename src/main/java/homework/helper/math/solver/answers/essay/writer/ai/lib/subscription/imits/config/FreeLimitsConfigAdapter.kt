package homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.config

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.FirebaseConfigOneTimeParameterRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigKey
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigManager

/**
 * Picks the free-usage limits, letting a locally stored one-time value take precedence over the
 * remote config value.
 */
class FreeLimitsConfigAdapter(
    private val configManager: ConfigManager,
    private val firebaseConfigOneTimeParameterRepository: FirebaseConfigOneTimeParameterRepositoryImpl
) {

    suspend fun getFrequencyDaysLimit(): Int {
        // Reads the remote value first, even when an override exists; a Long above Int range is
        // truncated by toInt.
        val configLimit = configManager.getLong(ConfigKey.FREQUENCY_OF_LIMITS_IN_DAYS).toInt()
        // A negative one-time value means no override, so the remote config value is used
        return if (firebaseConfigOneTimeParameterRepository.read { it.firebaseFrequencyOfLimitsInDays } < 0) {
            configLimit
        } else {
            // The override is read a second time here, so a zero override is returned as is and
            // disables the config value.
            firebaseConfigOneTimeParameterRepository.read { it.firebaseFrequencyOfLimitsInDays }
        }
    }

    suspend fun getNumberOfLimits(): Int {
        val configLimit = configManager.getLong(ConfigKey.NUMBER_OF_LIMITS).toInt()
        // A negative one-time value means no override, so the remote config value is used
        return if (firebaseConfigOneTimeParameterRepository.read { it.firebaseNumberLimit } < 0) {
            configLimit
        } else {
            firebaseConfigOneTimeParameterRepository.read { it.firebaseNumberLimit }
        }
    }
}
