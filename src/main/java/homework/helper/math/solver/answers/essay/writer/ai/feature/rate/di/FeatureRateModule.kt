/*
 * Declares the rate feature's Koin definitions. Only RateManager is a single; the rest are rebuilt
 * on each injection.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.rate.di

import app.di.RateDialogViewModel
import config.ConfigHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.rate.domain.impl.UpdateOncePerVersionValueUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.rate.manager.RateManager
import homework.helper.math.solver.answers.essay.writer.ai.feature.rate.manager.RateTypeProvider
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The rate feature (DispatchFunction's rate declarations): the dialog's view model, the rate
 * manager singleton, the rate type from Remote Config and the once-per-version use case.
 */
val featureRateModule = module {
    viewModel { RateDialogViewModel(get(), get()) }
    // A single: every view model asks through the same RateManager. Its review manager, rate type
    // provider and activity holder are resolved by type.
    single { RateManager(get(), get(), get()) }
    // A factory; each RateTypeProvider is only a thin reader over ConfigManager.
    factory { RateTypeProvider(get()) }
    factory { UpdateOncePerVersionValueUseCaseImpl(get(), get()) }
    // A new ConfigHolder per injection, built from one dependency resolved by type.
    factory { ConfigHolder(get()) }
}
