/*
 * Registers the splash feature's dependencies with Koin: the view model through the viewModel DSL,
 * and everything else as factories, so each injection gets a new adapter, use case or provider
 * instance. The view model's constructor arguments are all resolved from these and other loaded
 * definitions.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.splash.di

import app.device.info.AppVersionProvider
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.CheckHasOnboardingUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.PreloadAiPromptsUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.RegisterSessionUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.UpdateVersionAppUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.ValidateChatHistoryDbUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.presentation.SplashViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import provider.TimeProvider
import splashanalytics.AnalyticsAdapter
import splashconfig.SplashConfigAdapter

/**
 * A getter rather than a stored value, so every access builds a new Module instance with the same
 * definitions.
 */
val featureSplashModule: Module
    get() = module {
        // Eleven get() calls resolve by parameter type, so constructor order and bindings must
        // match.
        viewModel { SplashViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }

        factory { SplashConfigAdapter(get(), get()) }
        factory { AnalyticsAdapter(get(), get(), get(), get()) }

        factory { CheckHasOnboardingUseCaseImpl(get()) }
        factory { RegisterSessionUseCaseImpl(get(), get(), get(), get()) }
        factory { UpdateVersionAppUseCaseImpl(get(), get()) }
        // androidContext() throws unless Koin was started with an Android context registered.
        factory { ValidateChatHistoryDbUseCaseImpl(get(), get(), androidContext()) }
        factory { PreloadAiPromptsUseCaseImpl(get()) }
        // Needs the Application registered at Koin start; the provider is built from it each time.
        factory { AppVersionProvider(androidApplication()) }
        // Has no dependencies, so a new TimeProvider costs only an allocation per injection.
        factory { TimeProvider() }
    }
