package com.sollebex.lib.core

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import banners.BannerInfo
import com.sollebex.lib.banner.ui.HtmlBannerWebViewFragment
import com.sollebex.lib.banner.utils.Logger
import com.sollebex.lib.banner.utils.LoggerImpl
import com.sollebex.lib.banner.worker.PrecacheBannerWebViewWorker
import com.sollebex.lib.core.config.data.datastore.ConfigDataStore
import com.sollebex.lib.core.config.domain.engine.ConfigEngine
import com.sollebex.lib.di.CoreComponent
import homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.presentation.SnBannerFragmentHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import storage.getPrecachedBannerStore

internal class CoreImpl(
    private val coreComponent: CoreComponent,
) {
    /**
     * A single dedicated thread is created lazily, only on first use. Both launches here pass
     * their own dispatcher, so their bodies run on IO or Main rather than on this thread.
     */
    private val engineScope = lazy { CoroutineScope(newSingleThreadContext("EngineScope")) }
    private val ioDispatcher = lazy { Dispatchers.IO }
    private val mainDispatcher = lazy { Dispatchers.Main }
    private val logger = lazy { LoggerImpl() }

    private val configUrl = "https://config.example/app_android/conf/release/1.18/sollebex.json"

    private var configEngine: ConfigEngine? = null

    private var loadConfigJob: Job? = null

    init {
        if (loadConfigJob?.isActive == true) {
            getLogger().log(TAG, "Load config Job still is active")
        } else {
            // The stored config and user location are loaded before ConfigEngine is built, so the
            // engine starts with them available.
            loadConfigJob = engineScope.value.launch(ioDispatcher.value) {
                loadUserLocation()
                configEngine = ConfigEngine(
                    configUrl,
                    coreComponent.encryptionSecret,
                    this@CoreImpl,
                    ::schedulePrecache,
                )
                configEngine?.startEngine()
            }
        }
    }

    private suspend fun loadUserLocation() {
        val regionHelper = coreComponent.regionHelper.value
        val logger = getLogger()
        ConfigDataStore.load(logger, coreComponent.context)
        regionHelper.preloadUserLocation()
    }

    fun getLogger(): Logger = logger.value

    fun prepare(
        event: String,
        eventCallbacksHandler: SnBannerFragmentHandler,
        bannerFragment: HtmlBannerWebViewFragment,
        loadBannerUrlToWebView: (String) -> Unit,
    ) {
        engineScope.value.launch(mainDispatcher.value) {
            // The banner can only be prepared once the config has been loaded.
            loadConfigJob?.join()
            configEngine?.prepare(
                event,
                eventCallbacksHandler,
                bannerFragment,
                loadBannerUrlToWebView,
            )
        }
    }

    /**
     * Passed to ConfigEngine as a callback that receives the banner list to precache.
     */
    private fun schedulePrecache(data: ArrayList<BannerInfo>) {
        val context = coreComponent.context

        val logger = getLogger()
        val prefs = getPrecachedBannerStore(context)
        // Only entries whose status is true count as precached.
        val precachedUrls = prefs.getStatuses().filterValues { it }
        logger.log(TAG, "precachedUrls: $precachedUrls")

        // A set, so a URL listed by several banners is queued and marked only once.
        val urlsForPrecache = mutableSetOf<String>()
        data.forEach { bannerInfo ->
            bannerInfo.precache.items.forEach { item ->
                val url = item.url
                // Only URLs already marked true are skipped. URLs stored as false are collected
                // again, so they get another precache attempt.
                if (url !in precachedUrls.keys) {
                    urlsForPrecache.add(url)
                }
            }
        }
        // Urls still waiting for precache are marked as not precached.
        urlsForPrecache.forEach { url ->
            prefs.update(url, false)
        }

        logger.log(TAG, "urlsForPrecache: $urlsForPrecache")

        // Work is enqueued only when at least one URL still needs precaching. KEEP means that if
        // unique work with this name is already pending or running, this new request is dropped.
        if (urlsForPrecache.isEmpty()) return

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
