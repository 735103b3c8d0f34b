/*
 * Downloads a JSON array of meta items over HTTP on the IO dispatcher and wraps it in a
 * JsonConfig, returning null when the array is empty or any step fails. The request address comes
 * from a system property with a built-in default. The finally block disconnects the connection on
 * every path. Empty arrays, unknown hosts and timeouts are logged as SnException values; other
 * failures are logged as network exceptions.
 */
package com.sollebex.lib.core.config.data.repositories

import com.sollebex.lib.banner.utils.LoggerImpl
import com.sollebex.lib.core.config.data.entities.JsonConfig
import com.sollebex.lib.exception.SnException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import app.config.json.JsonMetaItem
import java.io.BufferedInputStream
import java.io.FileNotFoundException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException

internal class ConfigRepositoryImpl(
    private val logger: LoggerImpl
) {

    suspend fun loadConfig(): JsonConfig? = withContext(Dispatchers.IO) {
        // The setting sollebex.config.url points the request at a stand-in.
        val connection = URL(System.getProperty("sollebex.config.url", "https://config.example/app_android/conf/release/1.18/sollebex.json")).openConnection() as HttpURLConnection

        try {
            // The default Json instance is used, so a field in an item that JsonMetaItem does not
            // declare makes decoding throw SerializationException.
            return@withContext BufferedInputStream(connection.inputStream)
                .let { Json.decodeFromStream<List<JsonMetaItem>>(it) }
                .takeIf { it.isNotEmpty() }
                ?.let { JsonConfig().apply { addAll(it) } } ?: run {
                // An empty array decodes without error but counts as a failure, so it is logged
                // and null is returned.
                logger.logSnException("ConfigRepositoryImpl", SnException.ConfigFileIsEmptyException)
                null
            }
        } catch (e: FileNotFoundException) {
            e.toString()
            logger.logNetworkException("ConfigRepositoryImpl", e)
        } catch (e: SerializationException) {
            e.toString()
            logger.logNetworkException("ConfigRepositoryImpl", e)
        } catch (e: Exception) {
            // Host lookup failures and timeouts are both reported as a missing internet
            // connection.
            when (e) {
                is UnknownHostException ->
                    logger.logSnException("ConfigRepositoryImpl", SnException.NoInternetConnectionException)
                is SocketTimeoutException ->
                    logger.logSnException("ConfigRepositoryImpl", SnException.NoInternetConnectionException)
                else -> logger.logNetworkException("ConfigRepositoryImpl", e)
            }
        } finally {
            connection.disconnect()
        }
        // Reached only after a caught exception, because the try block returns its result
        // directly.
        return@withContext null
    }
}
