package com.sollebex.lib.core.config.data.repositories

import com.sollebex.lib.banner.utils.LoggerImpl
import app.analytics4.ChatEventHandler
import location.Location
import mappers.IpInfoMapper
import app.settings3.ProviderFactory
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Caches one result per lookup source, fetched once unless a caller forces a refresh.
 */
class LocationRepositoryImpl(private val logger: LoggerImpl) {

    private var iosAppLocation: Location? = null
    private var ipInfoLocation: Location? = null
    private var ipWhoLocation: Location? = null

    suspend fun getLocationIosApp(
        address: String,
        forceRefresh: Boolean
    ): Location? {
        // A null result leaves the cache empty, so the next call fetches again even without
        // forceRefresh.
        if (iosAppLocation == null || forceRefresh) {
            iosAppLocation =
                withContext(Dispatchers.IO) {
                    // The URL fetch blocks, so it runs on the IO dispatcher, not the caller's
                    // thread.
                    URL(address).getLocationBasicMethod(logger, ProviderFactory(6))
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
                    URL(address).getLocationBasicMethod(logger, IpInfoMapper())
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
                URL(address).getLocationBasicMethod(logger, ChatEventHandler())
            }
        }
        return ipWhoLocation
    }
}
