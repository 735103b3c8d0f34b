/*
 * Writes a nullable string under the locationReg preference key, shaped as a DataStore edit
 * transform.
 */
package com.sollebex.lib.core.config.data.datastore

import androidx.datastore.preferences.core.MutablePreferences
import datastore.LocationPreferenceKeys

internal class LocationRegEdit(
    private val value: String?,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // A null value is stored as an empty string.
        preferences[LocationPreferenceKeys.locationReg] = value.orEmpty()
    }
}
