/*
 * Builds and holds the dependencies the config engine needs. Repositories, info helpers and rule
 * processors are each created lazily, once per component instance, on first access. createEngine
 * wires them into a new ConfigEngine on every call, so all engines made by one component share the
 * same in-memory impression and event stores.
 */
package com.sollebex.lib.di

import android.content.Context
import com.sollebex.lib.banner.utils.LoggerImpl
import com.sollebex.lib.core.config.data.repositories.LocationRepositoryImpl as LocationRepository
import event.EventConfig
import com.sollebex.lib.core.config.domain.engine.ConfigEngine
import com.sollebex.lib.core.config.domain.helpers.RegionHelperImpl as RegionHelper
import com.sollebex.lib.core.config.domain.processors.FilterRuleProcessors
import com.sollebex.lib.core.config.domain.processors.MetaRuleProcessors
import com.sollebex.lib.core.config.domain.repositories.InMemory2ImpressionRepositoryImpl
import com.sollebex.lib.core.config.domain.repositories.InMemoryEventRepositoryImpl
import info.AppInfoHelper
import info.DeviceInfoHelper
import info.FirstStart
import info.SubscriptionInfoHelper
import info.TimeIntervalMapper
import info.UserInfoHelper

class CoreComponent(
    val applicationContext: Context
) {
    /**
     * impressionRepository reaches the engine both directly and through metaRuleProcessors, so
     * both work on the same stored state.
     */
    private val impressionRepository by lazy { InMemory2ImpressionRepositoryImpl() }
    private val inMemoryEventRepository by lazy { InMemoryEventRepositoryImpl() }

    /**
     * Gets its own logger from createLogger, separate from the loggers given to regionHelper and
     * filterRuleProcessors.
     */
    internal val locationRepository by lazy { LocationRepository(createLogger()) }

    private val timeIntervalMapper by lazy { TimeIntervalMapper() }
    private val firstStart by lazy { FirstStart() }
    private val appInfoHelper by lazy { AppInfoHelper() }
    private val userInfoHelper by lazy { UserInfoHelper() }
    private val subscriptionInfoHelper by lazy { SubscriptionInfoHelper() }
    private val deviceInfoHelper by lazy { DeviceInfoHelper() }
    /**
     * Is handed this component itself along with the application context, and is shared with
     * filterRuleProcessors once created.
     */
    internal val regionHelper by lazy { RegionHelper(this, applicationContext, createLogger()) }

    private val metaRuleProcessors by lazy {
       MetaRuleProcessors(impressionRepository, appInfoHelper, timeIntervalMapper, firstStart)
    }

    /**
     * Creating this also forces the lazy creation of regionHelper and the three info helpers if
     * they do not exist yet.
     */
    private val filterRuleProcessors by lazy {
        FilterRuleProcessors(userInfoHelper, subscriptionInfoHelper, deviceInfoHelper, regionHelper, createLogger())
    }

    /**
     * The list is passed through as given, and a new engine is built on each call, but the
     * repositories and processors are the shared lazy instances.
     */
    internal fun createEngine(eventMetaFilters: ArrayList<EventConfig>): ConfigEngine {
        return ConfigEngine(
            eventMetaFilters,
            impressionRepository,
            inMemoryEventRepository,
            metaRuleProcessors,
            filterRuleProcessors,
            appInfoHelper
        )
    }

    /**
     * Returns a new LoggerImpl on every call, always with the false argument.
     */
    internal fun createLogger() = LoggerImpl(false)

}
