/*
 * Holds the typed string keys under which the location store is read and written. Each key name
 * comes from a LocationPreferenceManager constant, so the keys stay equal to the names that
 * manager uses, and every value is stored as a string.
 */
package datastore

import androidx.datastore.preferences.core.stringPreferencesKey
import com.sollebex.lib.core.config.data.datastore.LocationPreferenceManager

/** The keys of the banner SDK's location store (app.datastore.locationDataStore). */
internal object LocationPreferenceKeys {
    val locationIpInfo = stringPreferencesKey(LocationPreferenceManager.LOCATION_IP_INFO_KEY)
    val locationIpIos = stringPreferencesKey(LocationPreferenceManager.LOCATION_IP_IOS_TIMESTAMP)
    val locationIpWho = stringPreferencesKey(LocationPreferenceManager.LOCATION_IP_WHO_KEY)
    val locationReg = stringPreferencesKey(LocationPreferenceManager.LOCATION_REG_KEY)
    val locationSim = stringPreferencesKey(LocationPreferenceManager.LOCATION_SIM_KEY)
}
