package homework.helper.math.solver.answers.essay.writer.ai.lib.analytics.di

import analyticsconfig.AnalyticsConfig
import analyticsconfigimpl.DefaultAnalyticsConfig
import analyticsservice.SplashDataSource
import analyticsservice.SplashDataSourceImpl
import analyticsstore.AnalyticsStore
import analyticsstore.AnalyticsStoreReader
import analyticsstore.AnalyticsStoreWriter
import analyticstrackers.AnalyticsTracker
import analyticstrackers.ApplicationAnalyticsTracker
import analyticstrackers.ContextAnalyticsTracker
import homework.helper.math.solver.answers.essay.writer.ai.lib.analytics.trackers.ScopedAnalyticsTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

/**
 * Koin module that wires analytics. Its SplashDataSource singleton builds its trackers on first
 * resolution and keeps them for the module's lifetime.
 */
internal val libAnalyticsModule = module {
    factory<AnalyticsConfig> { DefaultAnalyticsConfig }
    single { AnalyticsStore() }
    // Reader and writer resolve to the same AnalyticsStore singleton, so what is written through
    // one is seen through the other.
    single<AnalyticsStoreReader> { get<AnalyticsStore>() }
    single<AnalyticsStoreWriter> { get<AnalyticsStore>() }
    single<SplashDataSource> {
        // Resolved here, but the instance itself is not passed on.
        get<AnalyticsConfig>()
        // This scope is created once with the singleton and is never cancelled here. The scoped
        // tracker runs its work on the IO dispatcher.
        val scope = CoroutineScope(Dispatchers.IO)
        // Order follows the listed trackers: application, context, then scoped.
        val trackers = listOf<AnalyticsTracker>(
            ApplicationAnalyticsTracker(androidApplication()),
            ContextAnalyticsTracker(androidApplication().applicationContext),
            ScopedAnalyticsTracker(androidApplication(), scope, get<AnalyticsStoreReader>()),
        )
        SplashDataSourceImpl(androidApplication().applicationContext, trackers)
    }
}
