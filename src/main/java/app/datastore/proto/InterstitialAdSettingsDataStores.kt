/*
 * Gives every Context a DataStore of InterstitialAdState kept in interstitial_ad_settings.proto
 * via InterstitialAdSettingsSerializer.
 */
package app.datastore.proto

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore

val Context.interstitialAdSettingsDataStore: DataStore<InterstitialAdState> by dataStore("interstitial_ad_settings.proto", InterstitialAdSettingsSerializer)
