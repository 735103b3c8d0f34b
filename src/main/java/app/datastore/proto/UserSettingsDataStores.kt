/*
 * Gives every Context a DataStore of AppState kept in user_settings.proto via
 * UserSettingsSerializer.
 */
package app.datastore.proto

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore

val Context.userSettingsDataStore: DataStore<AppState> by dataStore("user_settings.proto", UserSettingsSerializer)
