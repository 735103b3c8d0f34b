/*
 * Stores SDK values in an Android Preferences DataStore: plain strings under keys the caller
 * names, and JSON-encoded lists of impression records and config entries under fixed keys from
 * PreferenceKeys. The context and logger come lazily from SolleBexHolder, so its instance must be
 * set before the first call. Reads turn a failed DataStore read, a missing key or an undecodable
 * value into null or an empty list. Writes catch any Exception and log it instead of rethrowing,
 * so a failed write leaves the old value in place.
 */
package com.sollebex.lib.core.config.data.datastore

import datastore.PreferenceKeys
import datastore.dataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sollebex.lib.banner.utils.Logger
import com.sollebex.lib.banner.utils.LoggerImpl
import com.sollebex.lib.core.config.data.entities.JsonConfig
import com.sollebex.lib.exception.SnException
import android.content.Context
import app.config.json.JsonMetaItem
import entities.EventRecord as Impression
import entities.ImpressionData as Impression2
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import logging.logException
import sollebex.SolleBexHolder

internal object PreferenceManager {
    /**
     * Kotlin's lazy keeps the first successful value; if the initializer throws because no SDK
     * instance is set, the next access runs it again.
     */
    private val contextHolder: Context by lazy {
        val sdk = SolleBexHolder.instance ?: throw Exception("ExampleSdk need to be initialized")
        sdk.context
    }
    private val loggerHolder: Logger by lazy {
        val sdk = SolleBexHolder.instance ?: throw Exception("ExampleSdk need to be initialized")
        sdk.component.createLogger()
    }

    private fun getContext(): Context = contextHolder
    private fun getLogger(): Logger = loggerHolder

    /**
     * Returns null both when the key was never written and when the read failed.
     */
    suspend fun getFixUrl(key: String): String? {
        // A failed read falls back to empty preferences
        val preferences = getContext().dataStore.data.catch { emit(emptyPreferences()) }.first()
        return preferences[stringPreferencesKey(key)]
    }

    /**
     * A stored value that no longer decodes as a list of records yields an empty list, not an
     * error, through deserialize returning null.
     */
    suspend fun getImpressions(): List<Impression> {
        return getContext().dataStore.data.catch { emit(emptyPreferences()) }.first()[PreferenceKeys.IMPRESSIONS]
            ?.deserialize<List<Impression>>() ?: emptyList()
    }

    /**
     * Same fallback as getImpressions, but under SECONDARY_IMPRESSIONS.
     */
    suspend fun getImpressions2(): List<Impression2> {
        return getContext().dataStore.data.catch { emit(emptyPreferences()) }.first()[PreferenceKeys.SECONDARY_IMPRESSIONS]
            ?.deserialize<List<Impression2>>() ?: emptyList()
    }

    /**
     * Writes the string under a key built from the same name getFixUrl reads, so the two must be
     * called with the same key.
     */
    suspend fun setFixUrl(key: String, value: String) {
        try {
            getContext().dataStore.edit { preferences ->
                preferences[stringPreferencesKey(key)] = value
            }
        } catch (e: Exception) {
            (getLogger() as LoggerImpl).logError("PreferenceManager", SnException.WriteToDataStoreException)
            getLogger().logException("PreferenceManager", e)
        }
    }

    /**
     * The whole list replaces the stored value; if encoding fails, toJson gives an empty string,
     * which is stored and later reads back as an empty list.
     */
    suspend fun setImpressions(input: List<Impression>) {
        try {
            val json = input.toJson<List<Impression>>()
            getContext().dataStore.edit { preferences: MutablePreferences ->
                preferences[PreferenceKeys.IMPRESSIONS] = json
            }
        } catch (e: Exception) {
            (getLogger() as LoggerImpl).logError("PreferenceManager", SnException.WriteToDataStoreException)
            getLogger().logException("PreferenceManager", e)
        }
    }

    /**
     * Takes an ArrayList but encodes it as a List, so getImpressions2 decodes it with the same
     * serializer.
     */
    suspend fun setImpressions2(input: ArrayList<Impression2>) {
        try {
            val json = input.toJson<List<Impression2>>()
            getContext().dataStore.edit { preferences: MutablePreferences ->
                preferences[PreferenceKeys.SECONDARY_IMPRESSIONS] = json
            }
        } catch (e: Exception) {
            (getLogger() as LoggerImpl).logError("PreferenceManager", SnException.WriteToDataStoreException)
            getLogger().logException("PreferenceManager", e)
        }
    }

    /**
     * A write failure is logged and swallowed, so a caller cannot tell whether the config was
     * saved.
     */
    suspend fun setSnConfig(input: JsonConfig) {
        try {
            // input is a JsonConfig, encoded as the list of entries it holds; if that encoding
            // throws, toJson returns "" and that empty string is still written under SN_CONFIG.
            val json = input.toJson<List<JsonMetaItem>>()
            getContext().dataStore.edit { preferences: MutablePreferences ->
                preferences[PreferenceKeys.SN_CONFIG] = json
            }
        } catch (e: Exception) {
            (getLogger() as LoggerImpl).logError("PreferenceManager", SnException.WriteToDataStoreException)
            getLogger().logException("PreferenceManager", e)
        }
    }

    // Returns null when the string cannot be decoded
    private inline fun <reified T> String.deserialize(): T? =
        runCatching { Json.decodeFromString<T>(this) ?: throw NullPointerException("json is null") }.getOrNull()

    // Returns an empty string when the value cannot be encoded
    private inline fun <reified T> T.toJson(): String =
        runCatching { Json.encodeToString<T>(this) }.getOrNull() ?: ""
}
