/*
 * Wraps the config manager for the splash: fetch-and-activate, boolean and int reads, and a step
 * that copies two limit values into the one-time parameter store. updateConfigOneTimeParameters
 * stores whatever getInt returns when it runs, so calling it after fetchAndActivateConfig is what
 * makes it store the fetched values.
 */
package splashconfig

import app.datastore.proto.FirebaseLimits
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.FirebaseConfigOneTimeParameterRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigKey
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigManager

/**
 * The Remote Config reads the splash makes: the fetch, plain reads, and the one-time parameters,
 * which keep the first config value they are stored with (see FreeLimitsConfigAdapter).
 */
class SplashConfigAdapter(
    private val configManager: ConfigManager,
    private val firebaseConfigOneTimeParameterRepository: FirebaseConfigOneTimeParameterRepositoryImpl,
) {
    suspend fun fetchAndActivateConfig() = configManager.fetchAndActivate()

    fun getBoolean(key: ConfigKey): Boolean = configManager.getBoolean(key)

    /**
     * The long is narrowed with toInt, which keeps only the low 32 bits; for example, 4294967297
     * becomes 1.
     */
    fun getInt(key: ConfigKey): Int = configManager.getLong(key).toInt()

    /**
     * Stores the current config value of each one-time parameter that isSet does not report as
     * set yet.
     */
    suspend fun updateConfigOneTimeParameters(isSet: suspend (ConfigKey) -> Boolean) {
        // Each of the two keys is tested and written on its own, so one can be stored on this run
        // while the other was stored earlier.
        if (!isSet(ConfigKey.NUMBER_OF_LIMITS)) {
            val numberOfLimits = getInt(ConfigKey.NUMBER_OF_LIMITS)
            // The store's builder is set and rebuilt inside update. The cast throws if build
            // returns anything other than FirebaseLimits.
            firebaseConfigOneTimeParameterRepository.update {
                it.setFirebaseNumberLimit(numberOfLimits).build() as FirebaseLimits
            }
        }
        if (!isSet(ConfigKey.FREQUENCY_OF_LIMITS_IN_DAYS)) {
            val frequency = getInt(ConfigKey.FREQUENCY_OF_LIMITS_IN_DAYS)
            firebaseConfigOneTimeParameterRepository.update {
                it.setFirebaseFrequencyOfLimitsInDays(frequency).build() as FirebaseLimits
            }
        }
    }
}
