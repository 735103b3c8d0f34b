package homework.helper.math.solver.answers.essay.writer.ai.feature.splash.di

import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.SplashAnalyticsImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.presentation.SplashViewModel
import splashrepository.SplashRepository
import splashpreferences.SplashPreferences
import splashanalytics.SplashAnalytics
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * A getter, so each read builds a new Koin module instead of sharing one instance.
 */
val featureSplashModule: Module
    get() = module {
        // Eight get() calls resolve by parameter type, so constructor order and bindings must
        // match.
        viewModel { SplashViewModel(get(),get(),get(),get(),get(),get(),get(),get()) }

        factory { SplashRepository(get()) }
        // Bound to the SplashAnalytics interface so consumers resolve the abstraction.
        factory<SplashAnalytics> { SplashAnalyticsImpl(get()) }

        factory { SplashPreferences(get()) }

    }
