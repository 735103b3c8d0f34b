package homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.di

import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import db.InAppReviewConfigAdapter
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.impl.InAppReviewManagerImpl
import org.koin.dsl.module

/**
 * Dependency injection module for in-app review functionality.
 *
 * This module configures the dependencies required for the in-app review system,
 * including the review manager, play review integration, and associated components.
 */
val libInAppReviewModule = module {
    // Register the Play Review manager, built on the application context
    single<ReviewManager> {
        // A single instance is shared so every review flow goes through the same Play review
        // manager.
        ReviewManagerFactory.create(get())
    }

    // Register the main review manager with all required dependencies (ModuleInitializer 26:
    // the Play manager, the review limits store, the user settings and the config maxima)
    single {
        InAppReviewManagerImpl(
            reviewManager = get<ReviewManager>(),
            reviewLimitsDataStoreRepository = get(),
            userSettingsDataStoreRepository = get(),
            inAppReviewConfigAdapter = get(),
        )
    }

    // Register the placements' maxima read from Remote Config
    single {
        InAppReviewConfigAdapter(
            configManager = get(),
        )
    }
}
