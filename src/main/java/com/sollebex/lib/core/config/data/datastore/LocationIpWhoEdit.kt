package com.sollebex.lib.core.config.data.datastore

import androidx.datastore.preferences.core.MutablePreferences
import datastore.LocationPreferenceKeys
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import location.Location

// Stores the fetched value, or an empty Location encoded as JSON when the fetch failed.
internal class LocationIpWhoEdit(
    private val ipInfo: Result<String>,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // An empty string from a successful fetch is kept. Only a failed Result triggers the
        // fallback, so the key always gets written.
        preferences[LocationPreferenceKeys.locationIpWho] = ipInfo.getOrNull() ?: Json.encodeToString(Location())
    }
}
