/*
 * Fetches a Location from three address-driven look-ups on the IO dispatcher and keeps each result
 * in its own field, so later calls reuse it unless forceRefresh is set.
 */
package com.sollebex.lib.core.config.data.repositories

import com.sollebex.lib.banner.utils.LoggerImpl
import location.Location
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LocationRepositoryImpl(val logger: LoggerImpl) {

    /**
     * A field stays null until its look-up returns a Location, so a null result is requested again
     * on the next call.
     */
    private var iosAppLocation: Location? = null
    private var ipInfoLocation: Location? = null
    private var ipWhoLocation: Location? = null

    suspend fun getLocationIosApp(
        address: String,
        forceRefresh: Boolean
    ): Location? {
        if (iosAppLocation == null || forceRefresh) {
            iosAppLocation =
                withContext(Dispatchers.IO) {
                    // A malformed address makes URL throw here, before any request, and the
                    // exception leaves the cached value unchanged.
                    requestIosAppLocation(URL(address))
                }
        }
        return iosAppLocation
    }

    suspend fun getLocationIpInfo(
        address: String,
        forceRefresh: Boolean
    ): Location? {
        if (ipInfoLocation == null || forceRefresh) {
            ipInfoLocation =
                withContext(Dispatchers.IO) {
                    requestIpInfoLocation(URL(address))
                }
        }
        return ipInfoLocation
    }

    suspend fun getLocationIpWho(
        address: String,
        forceRefresh: Boolean
    ): Location? {
        if (ipWhoLocation == null || forceRefresh) {
            ipWhoLocation = withContext(Dispatchers.IO) {
                requestIpWhoLocation(URL(address))
            }
        }
        return ipWhoLocation
    }
}
