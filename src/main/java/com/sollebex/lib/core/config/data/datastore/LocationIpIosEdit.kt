package com.sollebex.lib.core.config.data.datastore

import androidx.datastore.preferences.core.MutablePreferences
import datastore.LocationPreferenceKeys
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import location.Location

// Stores the fetched value, or an empty Location encoded as JSON when the fetch failed.
internal class LocationIpIosEdit(
    private val ipInfo: Result<String>,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // A successful empty string is stored unchanged. The fallback applies only on failure, so
        // the key is always set.
        preferences[LocationPreferenceKeys.locationIpIos] = ipInfo.getOrNull() ?: Json.encodeToString(Location())
    }
}
