/*
 * Loads the JSON config and the user location at the same time, then saves the config to
 * preferences and builds an event list from it. It then creates the config engine from that list
 * and schedules precaching for those events. Known config errors are logged as SDK exceptions, and
 * other exceptions are logged as network exceptions instead of being thrown.
 */
package com.sollebex.lib.core

import com.sollebex.lib.core.config.data.datastore.PreferenceManager
import com.sollebex.lib.core.config.data.entities.JsonConfig
import com.sollebex.lib.core.config.data.repositories.ConfigRepositoryImpl
import com.sollebex.lib.exception.SnException
import events.EngineUtils
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

internal suspend fun CoreImpl.loadConfig() {
    try {
        // coroutineScope returns only after both children finish. If either child fails, the other
        // is cancelled and the exception is rethrown here, where the catch blocks below handle it.
        val config = coroutineScope {
            var loadedConfig: JsonConfig? = null
            // The config and the user location are loaded in parallel
            val configJob = launch {
                val repository = ConfigRepositoryImpl(coreComponent.createLogger())
                loadedConfig = repository.loadConfig()
            }
            val locationJob = launch {
                loadUserLocation()
            }
            joinAll(configJob, locationJob)
            loadedConfig
        }
        // A null config means the repository returned nothing, so preferences and configEngine are
        // left untouched.
        config ?: return
        logger.logDebug("CoreImpl", "Config is loaded")
        PreferenceManager.setSnConfig(config)
        val eventList = EngineUtils.buildEventList(config, logger)
        configEngine = coreComponent.createEngine(eventList)
        schedulePrecache(eventList)
    } catch (e: SnException.ConfigFileIsEmptyException) {
        logger.logSnException("CoreImpl", e)
    } catch (e: SnException.MalformedConfigException) {
        logger.logSnException("CoreImpl", e)
    } catch (e: Exception) {
        logger.logNetworkException("CoreImpl", e)
    }
}
