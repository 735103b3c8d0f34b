/*
 * Holds the shared coroutine scope, dispatchers and logger for the core, starts config loading in
 * the background as soon as an instance is built, and schedules banner precaching. Construction
 * launches loadConfig and keeps its job in loadConfigJob. schedulePrecache checks banner precache
 * urls against the precached banner store, marks new ones as pending and hands them to one unique
 * WorkManager job.
 */
package com.sollebex.lib.core

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import event.EventConfig as BannerInfo
import com.sollebex.lib.banner.utils.LoggerImpl
import com.sollebex.lib.banner.worker.PrecacheBannerWebViewWorker
import com.sollebex.lib.core.config.data.datastore.LocationPreferenceManager
import com.sollebex.lib.core.config.domain.engine.ConfigEngine
import com.sollebex.lib.di.CoreComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import storage.getPrecachedBannerStore

internal class CoreImpl(
    internal val coreComponent: CoreComponent,
) {
    internal val engineScope = lazy { CoroutineScope(newSingleThreadContext("EngineScope")) }
    private val ioDispatcher = lazy { Dispatchers.IO }
    internal val mainDispatcher = lazy { Dispatchers.Main }
    internal val logger by lazy { LoggerImpl(false) }

    private val configUrl = "https://config.example/app_android/conf/release/1.18/sollebex.json"

    internal var configEngine: ConfigEngine? = null

    internal var loadConfigJob: Job? = null

    init {
        if (loadConfigJob?.isActive == true) {
            getLogger().log(TAG, "Load config Job still is active")
        } else {
            // The config and the user location are loaded before ConfigEngine is built, so the
            // engine starts with them available.
            loadConfigJob = engineScope.value.launch(ioDispatcher.value) {
                // Passing Dispatchers.IO to launch replaces the scope's single-thread dispatcher,
                // so loadConfig runs on the IO pool.
                loadConfig()
            }
        }
    }

    /**
     * Stored location preferences are loaded before regionHelper.preloadUserLocation() runs.
     */
    internal suspend fun loadUserLocation() {
        val regionHelper = coreComponent.regionHelper
        val logger = getLogger()
        LocationPreferenceManager.load(logger, coreComponent.applicationContext)
        regionHelper.preloadUserLocation()
    }

    fun getLogger(): LoggerImpl = logger


    /**
     * Collects every precache item url across all banners that the store does not mark as
     * precached. The set drops duplicates. For example, with store {a: true, b: false} and banner
     * urls a, b, c, the result is {b, c}.
     */
    internal fun schedulePrecache(data: ArrayList<BannerInfo>) {
        val context = coreComponent.applicationContext

        val logger = getLogger()
        val prefs = context.getPrecachedBannerStore()
        // Only urls whose status is true count as done, so urls stored as false are queued again.
        val precachedUrls = prefs.statuses.filterValues { it }
        logger.log(TAG, "precachedUrls: $precachedUrls")

        val urlsForPrecache = mutableSetOf<String>()
        data.forEach { bannerInfo ->
            bannerInfo.precache.items.forEach { item ->
                val url = item.url
                if (url !in precachedUrls.keys) {
                    urlsForPrecache.add(url)
                }
            }
        }
        // Urls still waiting for precache are marked as not precached.
        urlsForPrecache.forEach { url ->
            prefs.prefs.edit().putBoolean(url, false).apply()
        }

        logger.log(TAG, "urlsForPrecache: $urlsForPrecache")

        // With nothing new to precache, no worker is enqueued.
        if (urlsForPrecache.isEmpty()) return

        // KEEP leaves any pending or running work with this unique name in place and drops this
        // request.
        WorkManager.getInstance(context)
            .beginUniqueWork(
                "PrecacheBannerWebViewWorker",
                ExistingWorkPolicy.KEEP,
                OneTimeWorkRequest.Builder(PrecacheBannerWebViewWorker::class.java)
                    .addTag("BannerPrecacheWorker")
                    .build(),
            ).enqueue()
    }

    companion object {
        private const val TAG = "CoreImpl"
    }
}
