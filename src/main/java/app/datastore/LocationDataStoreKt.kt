/*
 * Declares a Context extension for a separate preferences DataStore named smart_news_location,
 * kept apart from smart_news.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.locationDataStore: DataStore<Preferences> by preferencesDataStore(name = "smart_news_location")
