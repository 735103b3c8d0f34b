package com.sollebex.lib.core.config.data.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import com.sollebex.lib.banner.utils.LoggerImpl
import com.sollebex.lib.exception.SnException
import androidx.datastore.preferences.core.Preferences
import app.datastore.locationDataStore
import kotlinx.coroutines.flow.first
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import location.Location

internal object LocationPreferenceManager {
    internal const val LOCATION_IP_INFO_KEY = "location_ip_info"
    internal const val LOCATION_IP_IOS_TIMESTAMP = "location_ip_ios"
    internal const val LOCATION_IP_WHO_KEY = "location_ip_who"
    internal const val LOCATION_REG_KEY = "location_reg"
    internal const val LOCATION_SIM_KEY = "location_sim"


    private val applicationContext by lazy {
        ApplicationContextProvider()
    }

    private val logger by lazy {
        LoggerProvider()
    }

    /** What the last start stored; null until [load] has read the store. */
    var stored: Preferences? = null
        /**
         * Only load assigns this. After a read that failed it is null as well, so null can mean
         * either that load has not run or that its read threw.
         */
        private set

    /** Reads the stored locations once, before the look-ups replace them. */
    suspend fun load(logger: LoggerImpl, context: Context) {
        // first() takes one snapshot of the data flow and then stops collecting, so later writes
        // made through the setters do not update stored.
        stored = try {
            context.locationDataStore.data.first()
        } catch (cause: Exception) {
            logger.logSnException("LocationPreferenceManager", SnException.ReadFromDataStoreException)
            null
        }
    }

    /**
     * Writes null through each of the five setters in turn, each as its own edit, so a stop midway
     * can leave some entries cleared and others not. Each setter catches and logs its own
     * exceptions and returns normally, so a failing step does not keep the later steps from
     * running.
     */
    suspend fun clearDataStorage(
        logger: LoggerImpl,
        context: Context
    ) {
        try {
            setLocationIpIos(
                location = null,
                context = context,
                logger = logger
            )
            setLocationIpWho(
                location = null,
                context = context,
                logger = logger
            )
            setLocationIpInfo(
                location = null,
                context = context,
                logger = logger
            )
            // Unlike the three IP setters above, which turn null into a default Location() before
            // encoding, the country-code setters hand null straight to their edit objects.
            setLocationSim(
                countryCode = null,
                context = context,
                logger = logger
            )
            setLocationReg(
                countryCode = null,
                context = context,
                logger = logger
            )
        } catch (cause: Exception) {
            // Logged twice: first the generic delete marker, then the underlying cause.
            logger.logSnException("LocationPreferenceManager", SnException.DeleteFromDataStoreException)
            logger.logNetworkException("LocationPreferenceManager", cause)
        }
    }

    /**
     * Encodes the location to JSON, using a default Location() when it is null, and hands the
     * outcome to LocationIpInfoEdit. edit suspends until its transform has been applied to the
     * store. A failed write is logged as a WriteToDataStoreException plus its cause and is not
     * rethrown, so the caller cannot tell that it failed.
     */
    suspend fun setLocationIpInfo(
        location: Location?,
        context: Context,
        logger: LoggerImpl
    ) {
        try {
            // runCatching keeps an encoding failure from aborting the write. The entry is then
            // stored as the JSON of a default Location().
            val jsonStringLocation = kotlin.runCatching {
                Json.Default.encodeToString(location ?: Location())
            }
            // jsonStringLocation is a Result<String>, not a String. It is passed on unopened, so
            // the edit object receives both the success and the failure case.
            context.locationDataStore.edit(LocationIpInfoEdit(jsonStringLocation))
        } catch (cause: Exception) {
            logger.logSnException("LocationPreferenceManager", SnException.WriteToDataStoreException)
            logger.logNetworkException("LocationPreferenceManager", cause)
        }
    }

    /**
     * Same flow as setLocationIpInfo: null becomes Location(), the encoding Result goes to
     * LocationIpIosEdit, and write failures are logged rather than thrown.
     */
    suspend fun setLocationIpIos(
        location: Location?,
        context: Context,
        logger: LoggerImpl
    ) {
        try {
            val jsonStringLocation =
                kotlin.runCatching {
                    Json.Default.encodeToString(
                        location ?: Location()
                    )
                }
            context.locationDataStore.edit(LocationIpIosEdit(jsonStringLocation))
        } catch (cause: Exception) {
            logger.logSnException("LocationPreferenceManager", SnException.WriteToDataStoreException)
            logger.logNetworkException("LocationPreferenceManager", cause)
        }
    }

    /**
     * Same flow as setLocationIpInfo, writing through LocationIpWhoEdit.
     */
    suspend fun setLocationIpWho(
        location: Location?,
        context: Context,
        logger: LoggerImpl
    ) {
        try {
            val jsonStringLocation = kotlin.runCatching {
                Json.Default.encodeToString(location ?: Location())
            }
            context.locationDataStore.edit(LocationIpWhoEdit(jsonStringLocation))
        } catch (cause: Exception) {
            logger.logSnException("LocationPreferenceManager", SnException.WriteToDataStoreException)
            logger.logNetworkException("LocationPreferenceManager", cause)
        }
    }

    /**
     * The country code is already a String, so there is no encoding step. The value, null
     * included, goes unchanged to LocationRegEdit. Write failures are logged and swallowed, as in
     * the other setters.
     */
    suspend fun setLocationReg(
        countryCode: String?,
        context: Context,
        logger: LoggerImpl
    ) {
        try {
            context.locationDataStore.edit(LocationRegEdit(countryCode))
        } catch (cause: Exception) {
            logger.logSnException("LocationPreferenceManager", SnException.WriteToDataStoreException)
            logger.logNetworkException("LocationPreferenceManager", cause)
        }
    }

    /**
     * Same as setLocationReg, writing through LocationSimEdit instead.
     */
    suspend fun setLocationSim(
        countryCode: String?,
        context: Context,
        logger: LoggerImpl
    ) {
        try {
            context.locationDataStore.edit(LocationSimEdit(countryCode))
        } catch (cause: Exception) {
            logger.logSnException("LocationPreferenceManager", SnException.WriteToDataStoreException)
            logger.logNetworkException("LocationPreferenceManager", cause)
        }
    }
}
