package homework.helper.math.solver.answers.essay.writer.ai.lib.analytics.di

import analytics.qonversion.AnalyticsManager
import analytics.qonversion.QonversionAnalytics
import app.analytics5.AmplitudeTracker
import app.analytics5.FirebaseTracker
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module
import tracker.AnalyticsTracker

/**
 * Koin module that wires analytics. Its AnalyticsManager singleton builds its trackers on first
 * resolution and keeps them for the module's lifetime.
 */
internal val libAnalyticsModule = module {
    single<AnalyticsManager> {
        // Order follows the listed trackers: application, then context.
        val trackers = listOf<AnalyticsTracker>(
            AmplitudeTracker(androidApplication()),
            FirebaseTracker(androidApplication().applicationContext),
        )
        QonversionAnalytics(androidApplication(), trackers)
    }
}
