package homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.di

import analytics.ReviewAnalytics
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.impl.ReviewManagerImpl
import org.koin.dsl.module
import preferences.ReviewPreferences
import review.ReviewCoordinator
import rewards.ReviewRewards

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

    // Register the main review manager with all required dependencies
    single<ReviewCoordinator> {
        // The preferences are passed as rewardManager, and this coordinator is a singleton, so its
        // preferences and Play manager are resolved once and reused.
        ReviewManagerImpl(
            rewardManager = get<ReviewPreferences>(),
            reviewAnalytics = get<ReviewAnalytics>(),
            reviewApi = get<ReviewManager>(),
        )
    }

    // Register the review preferences manager
    single<ReviewPreferences> {
        ReviewPreferences(
            splashStorage = get(),
        )
    }

    // Register the reward manager as a factory
    factory<ReviewRewards> {
        // A factory, so every injection builds a new ReviewRewards rather than sharing one
        // instance.
        ReviewRewards(
            inviteRewards = get(),
        )
    }
}
