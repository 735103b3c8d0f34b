package com.sollebex.lib.core.config.data.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sollebex.lib.banner.utils.Logger
import com.sollebex.lib.di.CoreComponent
import com.sollebex.lib.exception.SnException
import datastore.PreferenceKeys
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import sdk.SdkRuntime

object PreferenceManager {

    /**
     * A lazy value does not keep a thrown exception, so each access before the SDK is initialized
     * fails again, and the first access afterwards succeeds.
     */
    private val applicationContext: Context by lazy {
        val sdk = SdkRuntime.instance ?: throw Exception("ExampleSdk need to be initialized")
        sdk.context
    }

    private val logger: Logger by lazy {
        val sdk = SdkRuntime.instance ?: throw Exception("ExampleSdk need to be initialized")
        (sdk.coreComponent as CoreComponent).createLogger()
    }

    suspend fun getFixUrl(url: String): String? {
        // Read failures are logged and the flow completes without a value
        val preferences = applicationContext.dataStore.data
            .catch {
                logger.logSnException("PreferenceManager", SnException.ReadFromDataStoreException)
            }
            .firstOrNull()
        // Returns null both when the URL was never stored and when the read failed, so callers
        // cannot tell the two apart.
        return preferences?.get(stringPreferencesKey(url))
    }

    suspend fun getImpressions(): String? {
        val preferences = applicationContext.dataStore.data
            .catch {
                logger.logSnException("PreferenceManager", SnException.ReadFromDataStoreException)
            }
            .firstOrNull()
        // Returns null when the value is unset or unreadable, as in getFixUrl.
        return preferences?.get(PreferenceKeys.IMPRESSIONS)
    }

    suspend fun getImpressions2(): String? {
        val preferences = applicationContext.dataStore.data
            .catch {
                logger.logSnException("PreferenceManager", SnException.ReadFromDataStoreException)
            }
            .firstOrNull()
        return preferences?.get(PreferenceKeys.SECONDARY_IMPRESSIONS)
    }

    suspend fun setFixUrl(url: String, newSetting: String) {
        // Unlike the reads, write failures are not caught here and reach the caller. The URL
        // string is the key name, and writing replaces any earlier value.
        applicationContext.dataStore.edit { settings ->
            settings[stringPreferencesKey(url)] = newSetting
        }
    }

    suspend fun setImpressions(newImpressions: String) {
        applicationContext.dataStore.edit { settings ->
            settings[PreferenceKeys.IMPRESSIONS] = newImpressions
        }
    }

    suspend fun setImpressions2(newImpressions: String) {
        applicationContext.dataStore.edit { settings ->
            settings[PreferenceKeys.SECONDARY_IMPRESSIONS] = newImpressions
        }
    }

    suspend fun setSnConfig(config: String) {
        applicationContext.dataStore.edit { settings ->
            settings[PreferenceKeys.SN_CONFIG] = config
        }
    }
}
