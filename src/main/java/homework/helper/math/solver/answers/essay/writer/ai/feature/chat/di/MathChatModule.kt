/*
 * Registers the math chat view model and its two WolframAlpha use cases with Koin. The view
 * model's arguments are passed by position, so their order here must match MathChatViewModel's
 * parameter list. Binding the use cases to their interfaces lets the view model receive them by
 * interface type.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.di

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.GetWolframSolutionUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.GetWolframSolutionUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.GetWolframStepSolutionUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.GetWolframStepSolutionUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math.MathChatViewModel
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.task.TaskSolverData
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin definitions of the math chat, from featureChatModule's MathChatViewModel and Wolfram use case
 * lines with the types fixed against the real constructors. The caller passes the task
 * (TaskSolverData.WolframSolverData) through parametersOf.
 */
val featureMathChatModule = module {
    // The first parametersOf value must be a WolframSolverData. Resources and Context come from
    // the Koin Android context rather than from a definition, and the other arguments are resolved
    // by type in the order the constructor declares them.
    viewModel { params ->
        MathChatViewModel(
            params.get<TaskSolverData.WolframSolverData>(),
            get(), // GetWolframSolutionUseCase
            get(), // GetWolframStepSolutionUseCase
            androidContext().resources,
            get(), // BillingRepositoryImpl
            get(), // SubscriptionLimitRepositoryImpl
            get(), // LikeSolutionUseCase
            androidContext(),
            get(), // AnalyticsTracker
            get(), // InAppReviewManagerImpl
        )
    }
    // A new implementation on each injection, visible to Koin only as the interface the view model
    // asks for.
    factory<GetWolframSolutionUseCase> {
        GetWolframSolutionUseCaseImpl(
            get(), // WolframClient
            get(), // WolframRepositoryImpl
        )
    }
    // Depends only on the Wolfram client. The step query string is passed on each call, not held
    // by the use case.
    factory<GetWolframStepSolutionUseCase> {
        GetWolframStepSolutionUseCaseImpl(
            get(), // WolframClient
        )
    }
}
