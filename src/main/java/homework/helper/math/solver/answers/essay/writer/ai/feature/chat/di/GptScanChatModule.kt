/*
 * Registers both scan chat view models with Koin: GptScanChatViewModel, which reuses the GPT
 * chat's use cases, and the older ScanChatViewModel with its AiRepository. Each takes its task as
 * the parametersOf value and every other argument by type. Opening either screen without that
 * parameter fails when the view model is created.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.di

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan.GptScanChatViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan.ScanChatViewModel
import repository.AiRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin definition of the GPT scan chat, from the tree's DefinitionDispatcher (GptScanChatViewModel)
 * with the types fixed against the real classes; its use cases are the GPT chat's
 * (featureGptChatModule). The task input comes from the screen's navigation arguments (parametersOf).
 */
val featureGptScanChatModule = module {
    // params.get() takes the parametersOf value by its type. The remaining arguments are the
    // definitions shared with GptChatViewModel, plus adsDataSource, which is resolved from another
    // module.
    viewModel { params ->
        GptScanChatViewModel(
            taskInput = params.get(),
            analyticsAdapter = get(),
            hapticHelper = get(),
            retrofitRetryHandler = get(),
            inAppReviewManager = get(),
            generateChatIdUseCase = get(),
            chatHistoryInteractor = get(),
            getPromptByIdUseCase = get(),
            showRewardedVideoUseCase = get(),
            showInterstitialAdUseCase = get(),
            shouldShowInterstitialAdUseCase = get(),
            getRateTypeUseCase = get(),
            getCompletionUseCase = get(),
            currentTimeProvider = get(),
            resourceProvider = get(),
            adsFreeRequestRepository = get(),
            billingRepository = get(),
            subscriptionLimitRepository = get(),
            adsDataSource = get(),
        )
    }
    // The older scan chat (featureChatModule's ScanChatViewModel and AiRepository); its task comes
    // from the screen's arguments (parametersOf).
    factory { AiRepository(get(), get()) }
    // AiRepository is registered as a factory, so each ScanChatViewModel gets its own repository
    // instance. request has to come through parametersOf like the task above.
    viewModel { params ->
        ScanChatViewModel(
            request = params.get(),
            aiRepository = get(),
            analyticsTracker = get(),
            billingRepository = get(),
            subscriptionLimitChecker = get(),
            hapticFeedback = get(),
            reviewManager = get(),
            resourceProvider = get(),
            timeProvider = get(),
            likeSolution = get(),
        )
    }
}
