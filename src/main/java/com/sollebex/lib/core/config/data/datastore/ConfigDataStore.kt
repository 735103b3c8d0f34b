package com.sollebex.lib.core.config.data.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.datastore.locationDataStore
import com.sollebex.lib.banner.utils.LoggerImpl
import com.sollebex.lib.exception.SnException
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import location.Location

/** The user's detected locations and country codes, kept in the location store between starts. */
internal object ConfigDataStore {
    private val USER_LOCATION = stringPreferencesKey("user_location")
    private val SUBSCRIPTION_LOCATION = stringPreferencesKey("subscription_location")
    private val DEVICE_LOCATION = stringPreferencesKey("device_location")
    private val SIM_COUNTRY_CODE = stringPreferencesKey("sim_country_code")
    private val LOCALE_COUNTRY_CODE = stringPreferencesKey("locale_country_code")

    /** What the last start stored; null until [load] has read the store. */
    var stored: Preferences? = null
        private set

    suspend fun load(logger: LoggerImpl, context: Context) {
        stored = try {
            context.locationDataStore.data.first()
        } catch (e: Exception) {
            logger.logSnException("ConfigDataStore", SnException.ReadFromDataStoreException)
            null
        }
    }

    suspend fun saveUserLocation(location: Location?, context: Context, logger: LoggerImpl) =
        save(USER_LOCATION, location?.let { Json.encodeToString(Location.serializer(), it) }, context, logger)

    suspend fun saveSubscriptionLocation(location: Location?, context: Context, logger: LoggerImpl) =
        save(SUBSCRIPTION_LOCATION, location?.let { Json.encodeToString(Location.serializer(), it) }, context, logger)

    suspend fun saveDeviceLocation(location: Location?, context: Context, logger: LoggerImpl) =
        save(DEVICE_LOCATION, location?.let { Json.encodeToString(Location.serializer(), it) }, context, logger)

    suspend fun saveSimCountryCode(code: String?, context: Context, logger: LoggerImpl) =
        save(SIM_COUNTRY_CODE, code, context, logger)

    suspend fun saveLocaleCountryCode(code: String?, context: Context, logger: LoggerImpl) =
        save(LOCALE_COUNTRY_CODE, code, context, logger)

    /** A null value removes the entry. */
    private suspend fun save(key: Preferences.Key<String>, value: String?, context: Context, logger: LoggerImpl) {
        try {
            context.locationDataStore.edit { if (value == null) it.remove(key) else it[key] = value }
        } catch (e: Exception) {
            logger.logSnException("ConfigDataStore", SnException.WriteToDataStoreException)
        }
    }
}
