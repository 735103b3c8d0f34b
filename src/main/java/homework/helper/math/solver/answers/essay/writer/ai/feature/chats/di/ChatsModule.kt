/*
 * Registers the Chats tab's view model and its use cases with Koin. Everything except the view
 * model is a factory, so each injection gets a new instance. Koin resolves constructor arguments
 * by type, so each get() fills the parameter in its position. ConfigHolder and several use cases
 * defined here are also resolved by the Discover tab's module.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chats.di

import analytics.AnalyticsAdapter
import config.ConfigHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl.ChatsScreenSessionInteractorImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl.CreateAnyAskingPromptUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl.GetGreetMessagesUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl.GetPromptByIdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl.GetTextPromptMessagesUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl.ShouldShowInterstitialAdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl.ShowInterstitialVideoUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.presentation.ChatsViewModel
import navigation.ChatsNavigator
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import usecases.ResetInterstitialNewSessionUseCase
import usecases.SavePromptIdUseCase

/**
 * Koin definitions of the Chats tab (ChatsFragment, ChatsViewModel and its use cases), from the
 * tree's chats module (ModuleInitializer 21 / DefinitionFactory 6-19) with the types it names fixed
 * against the real classes.
 */
val featureChatsModule = module {
    // Thirteen arguments, each resolved by the type of the ChatsViewModel parameter in its
    // position; a missing definition fails when the view model is created.
    viewModel {
        ChatsViewModel(
            get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(),
        )
    }
    // ConfigHolder is defined here only, and featureDiscoverModule relies on it too.
    factory { ConfigHolder(get()) }
    factory { ChatsScreenSessionInteractorImpl(get()) }
    factory { GetGreetMessagesUseCaseImpl(get(), get()) }
    factory { ResetInterstitialNewSessionUseCase(get()) }
    factory { SavePromptIdUseCase(get()) }
    factory { GetPromptByIdUseCaseImpl(get()) }
    // Four dependencies, resolved by the types of the constructor's parameters.
    factory { ShowInterstitialVideoUseCaseImpl(get(), get(), get(), get()) }
    // Six dependencies, resolved by the types of the constructor's parameters.
    factory { ShouldShowInterstitialAdUseCaseImpl(get(), get(), get(), get(), get(), get()) }
    factory { GetTextPromptMessagesUseCaseImpl(get(), get()) }
    factory { CreateAnyAskingPromptUseCaseImpl(get()) }
    // A new navigator on each injection, so none is shared between screens.
    factory { ChatsNavigator() }
}
