/*
 * Wraps Firebase Remote Config. The instance gets its fetch interval and in-code defaults when
 * this object is built, fetchAndActivate pulls and applies remote values under a time limit, and
 * the typed getters read the currently active values. Every getter logs the key and value. For
 * keys flagged logAnalytics, it also records the value as a user property, so analytics reflects
 * what the app actually read. Getters may be called before any fetch and then fall back to the
 * defaults.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.config

import analytics.qonversion.AnalyticsManager
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import logging.Logger
import property.UserProperty
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.seconds

class ConfigManagerImpl(
    private val analyticsManager: AnalyticsManager,
) : ConfigManager {

    private val remoteConfig: FirebaseRemoteConfig =
        Firebase.remoteConfig
            .also {
                it.setConfigSettingsAsync(
                    remoteConfigSettings {
                        // 60 * 60 = 3600 seconds, so fetches within an hour of the last one are
                        // served from the cache.
                        minimumFetchIntervalInSeconds = 60L * 60
                    }
                )

                it.setDefaultsAsync(ConfigKey.defaults)
            }

    override suspend fun fetchAndActivate(): Boolean? {
        val timeout = 5.seconds
        // Returns null if Firebase has not completed within 5 seconds. Otherwise it returns true
        // when the fetch-and-activate task succeeded and false when it failed; success alone does
        // not mean any value changed.
        return withTimeoutOrNull(timeout) {
            suspendCancellableCoroutine<Boolean> { continuation ->
                remoteConfig
                    .fetchAndActivate()
                    .addOnCompleteListener { task ->
                        continuation.resume(task.isSuccessful)
                    }
            }
        }
    }

    override fun getBoolean(key: ConfigKey): Boolean {
        val keyName = key.keyName
        val result = remoteConfig.getBoolean(keyName)

        Logger.d(LogTopic.NONE) {
            "$keyName: $result"
        }
        // The value is recorded as its string form, for example true becomes "true".
        if (key.logAnalytics) {
            analyticsManager.trackUserProperty(
                UserProperty(
                    keyName,
                    "$result",
                )
            )
        }
        return result
    }

    override fun getLong(key: ConfigKey): Long {
        val keyName = key.keyName
        val result = remoteConfig.getLong(keyName)

        Logger.d(LogTopic.NONE) {
            "$keyName: $result"
        }
        if (key.logAnalytics) {
            analyticsManager.trackUserProperty(
                UserProperty(
                    keyName,
                    "$result",
                )
            )
        }
        return result
    }

    override fun getString(key: ConfigKey): String {
        val keyName = key.keyName
        val resultString = remoteConfig.getString(keyName)

        Logger.d(LogTopic.NONE) {
            "$keyName: $resultString"
        }
        if (key.logAnalytics) {
            analyticsManager.trackUserProperty(
                UserProperty(
                    keyName,
                    resultString,
                )
            )
        }
        return resultString
    }
}
