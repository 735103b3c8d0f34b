/*
 * Registers with Koin everything the GPT text chat needs, from the completion chain up to its view
 * model. The session manager and the prompt processor are singletons under string qualifiers, and
 * the completion factory asks for them by the same qualifiers, so every completion use case that
 * is built shares one chat history. The other use cases are factories and are built anew for each
 * injection. GptChatViewModel resolves all of its collaborators by type when it is created, so
 * each one needs a matching definition in this module or another loaded module.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.di

import chatdomain.GptChatHistoryInteractor
import completion.ChatSettingsProvider
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.GenerateChatIdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.GetCompletionUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.GptChatSessionManagerImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatHistoryInteractorImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.GetPromptByIdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.GetRateTypeUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ShouldShowInterstitialAdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ShowInterstitialVideoUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ShowRewardedVideoUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text.GptChatResources
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text.GptChatViewModel
import app.analytics6.AnalyticsTracker
import app.callback.SuspendCallbackHolder
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import promptprocessing.PromptProcessor

/**
 * Koin definitions of the GPT text chat's completion chain, from the tree's chat module
 * (ChatDefinitionFactory 11-13, KoinModuleDispatcher 26) with the types fixed against the real
 * classes: one session manager per app, as the tree's singleton "GptChatHistoryInteractor".
 */
val featureGptChatModule = module {
    // Bound under both the interface type and a qualifier. A get<GptChatHistoryInteractor>() that
    // leaves out named("GptChatHistoryInteractor") will not resolve this instance.
    single<GptChatHistoryInteractor>(named("GptChatHistoryInteractor")) { GptChatSessionManagerImpl() }
    // A single processor for the whole app. The completion factory below reaches it only through
    // the same qualifier.
    single(named("PromptProcessorImpl")) { PromptProcessor() }
    // Builds a fresh GetCompletionUseCaseImpl for each injection and exposes it as
    // ChatSettingsProvider. Its processor and session manager come from the qualified singletons
    // above, so every copy works on the same history. The OpenAI client and the prompts manager
    // are resolved by type from other modules.
    factory<ChatSettingsProvider> {
        GetCompletionUseCaseImpl(
            openAiClient = get(),
            promptsManager = get(),
            promptProcessor = get(named("PromptProcessorImpl")),
            chatSessionManager = get(named("GptChatHistoryInteractor")),
        )
    }
    // A new instance on every injection, so nothing in these use cases carries over from one
    // screen to the next. Each get() argument is resolved by type at the moment the use case is
    // built.
    factory { GenerateChatIdUseCaseImpl() }
    factory { GetPromptByIdUseCaseImpl(get()) }
    factory { GetRateTypeUseCaseImpl(get()) }
    factory { ChatHistoryInteractorImpl(get(), get()) }
    factory { ShowRewardedVideoUseCaseImpl(get(), get()) }
    // Four collaborators, all resolved by type, so each of their types must have exactly one
    // unqualified definition somewhere Koin can reach.
    factory { ShowInterstitialVideoUseCaseImpl(get(), get(), get(), get()) }
    factory { ShouldShowInterstitialAdUseCaseImpl(get(), get(), get(), get(), get()) }
    // The tracker is a factory too, so every consumer gets its own AnalyticsTracker over whatever
    // shared dependency Koin resolves for it.
    factory { AnalyticsTracker(get()) }
    factory { SuspendCallbackHolder() }
    // androidContext() is the context given to Koin at start-up, so the resources read here are
    // not tied to one screen.
    factory { GptChatResources(androidContext()) }
    // The chat's task input comes from the screen's navigation arguments (parametersOf).
    viewModel { params ->
        GptChatViewModel(
            taskInput = params.get(),
            analyticsAdapter = get(),
            hapticHelper = get(),
            inAppReviewManager = get(),
            generateChatIdUseCase = get(),
            chatHistoryInteractor = get(),
            getPromptByIdUseCase = get(),
            showRewardedVideoUseCase = get(),
            showInterstitialAdUseCase = get(),
            shouldShowInterstitialAdUseCase = get(),
            getRateTypeUseCase = get(),
            retrofitRetryHandler = get(),
            getCompletionUseCase = get(),
            currentTimeProvider = get(),
            resourceProvider = get(),
            billingRepository = get(),
            adsFreeRequestRepository = get(),
            rewardRepository = get(),
            subscriptionLimitRepository = get(),
        )
    }
}
