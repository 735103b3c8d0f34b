/*
 * The delegate creates one Preferences DataStore per process, backed by a file named smart_news,
 * for any Context. Reading it from different contexts yields the same store.
 */
package datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/** The banner SDK's own store: impressions, event counts, the last config and fixed URLs. */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "smart_news")

/**
 * All three keys hold strings, so any structured value must be encoded to text before it is
 * written under them.
 */
object PreferenceKeys {
    val IMPRESSIONS = stringPreferencesKey("impressions")
    val SECONDARY_IMPRESSIONS = stringPreferencesKey("secondary_impressions")
    val SN_CONFIG = stringPreferencesKey("sn_config")
}
