/*
 * Resolves the device location by IP through one lookup service, on the caller's dispatcher. It
 * opens the given URL, decodes the body into JsonLocationApiIosApp and maps query, countryCode and
 * regionName into a Location. Decoding or network failures are logged and yield null, and the
 * finally block disconnects the connection whether or not decoding succeeds.
 */
package com.sollebex.lib.core.config.data.repositories

import com.sollebex.lib.banner.utils.json.JsonDefaults
import com.sollebex.lib.exception.SnException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.decodeFromStream
import location.Location
import app.config.json.JsonLocationApiIosApp
import java.io.BufferedInputStream
import java.net.HttpURLConnection
import java.net.URL

internal suspend fun LocationRepositoryImpl.requestIosAppLocation(requestUrl: URL): Location? {
    logger.apply {
        logDebug("LocationRepositoryImpl", "Location request by IP: $requestUrl")
    }

    val connection = requestUrl.openConnection() as HttpURLConnection

    // The try expression yields the decoded object or null, and the trailing safe call builds a
    // Location only from a non-null result.
    return try {
        JsonDefaults.ignoreUnknownKeysJson
            .decodeFromStream<JsonLocationApiIosApp>(BufferedInputStream(connection.inputStream))
    } catch (e: SerializationException) {
        logger.apply {
            logSnException("LocationRepositoryImpl", SnException.DeterminateLocationByIpException)
        }
        null
    } catch (e: Exception) {
        // Unlike the decoding case, other failures such as I/O errors also log the raw exception.
        logger.apply {
            logSnException("LocationRepositoryImpl", SnException.DeterminateLocationByIpException)
            logNetworkException("LocationRepositoryImpl", e)
        }
        null
    } finally {
        connection.disconnect()
    }?.let { json ->
        Location(
            ip = json.query,
            countryCode = json.countryCode,
            regionName = json.regionName
        )
    }
}
