/*
 * Typed getters take a ConfigKey rather than a raw string; fetchAndActivate suspends and returns a
 * nullable Boolean.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.config

/**
 * Remote Config reads, as the app's classes call them; ConfigManagerImpl is the implementation.
 */
interface ConfigManager {
    suspend fun fetchAndActivate(): Boolean?

    fun getBoolean(key: ConfigKey): Boolean

    fun getLong(key: ConfigKey): Long

    fun getString(key: ConfigKey): String
}
