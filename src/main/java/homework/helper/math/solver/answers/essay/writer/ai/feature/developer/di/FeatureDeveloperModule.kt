/*
 * Registers the developer options screen's view model and the mediation debugger use case it needs
 * with Koin.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.developer.di

import app.device.info.AppVersionProvider
import app.device.info.DeviceIdProvider
import app.device.info.ResourceHelper
import homework.helper.math.solver.answers.essay.writer.ai.feature.developer.presentation.DeveloperOptionsViewModel
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import mediation.ShowMediationDebuggerUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/** The developer options screen's definitions (SwitchLambda branch 0 with its creators in app.di4.ModuleDefinitions 23-24). */
val featureDeveloperModule = module {
    // The explicit type arguments fix which definition fills each parameter, in the constructor's
    // order.
    viewModel {
        DeveloperOptionsViewModel(
            get<ResourceHelper>(),
            get<ShowMediationDebuggerUseCase>(),
            get<AppVersionProvider>(),
            get<DeviceIdProvider>(),
            get<BillingRepositoryImpl>()
        )
    }
    // androidContext() needs Koin to have been started with a context; it supplies the application
    // context, not an activity.
    factory { ShowMediationDebuggerUseCase(androidContext()) }
}
