/*
 * Registers the Discover tab's view model, its own use cases and two navigators with Koin. Its
 * view model also resolves definitions from featureChatsModule, so both modules must be loaded
 * together. All definitions except the view model are factories, so each injection gets a new
 * instance.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.discover.di

import connectivity.WebViewNavigator
import homework.helper.math.solver.answers.essay.writer.ai.feature.discover.domain.impl.CheckNotificationPermissionUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.discover.domain.impl.CheckNotificationPermissionUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.discover.domain.impl.CreateBannerAdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.discover.domain.impl.LoadPromptsUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.discover.presentation.DiscoverViewModel
import navigation.DiscoverNavigator
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin definitions of the Discover tab, from the tree's discover module (SwitchLambda 13 /
 * DefinitionDispatcher 7, 11, 14) with the types fixed against the real classes. The use cases it
 * shares with the Chats tab (prompt lookup, interstitial check and show, prompt id, new session)
 * and the config holder come from featureChatsModule; the connection manager is the factory of
 * ModuleInitializer 27 (ModuleDefinitions 10).
 */
val featureDiscoverModule = module {
    // Sixteen arguments, each resolved by parameter type; those Chats also uses come from
    // featureChatsModule.
    viewModel {
        DiscoverViewModel(
            get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(), get(),
        )
    }
    factory { LoadPromptsUseCaseImpl(get()) }
    factory { CreateBannerAdUseCaseImpl(get()) }
    // Registered under the interface type, so get<CheckNotificationPermissionUseCase>() finds it.
    // The other factories here can be resolved by their concrete classes only.
    factory<CheckNotificationPermissionUseCase> { CheckNotificationPermissionUseCaseImpl(get(), get()) }
    // WebViewNavigator is built with the application context from androidContext().
    factory { WebViewNavigator(androidContext()) }
    factory { DiscoverNavigator() }
}
