/*
 * Registers the Koin bindings for the feedback flow's screens, use cases and router.
 */
package homework.helper.math.solver.answers.essay.writer.feature.like.di

import homework.helper.math.solver.answers.essay.writer.feature.like.domain.impl.GetPromptByIdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.feature.like.domain.impl.WriteDislikeEventUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.feature.like.presentation.DislikeSelectOptionViewModel
import homework.helper.math.solver.answers.essay.writer.feature.like.presentation.feedback.UserFeedbackViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.LikeSolutionUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.LikeSolutionUseCaseImpl
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import router.ChatRouter
import router.ChatRouterImpl

/**
 * The like and the dislike flow: the flow's pages (the reasons and the free-text feedback), their use
 * cases, and the chats' router that opens the flow.
 */
val featureDislikeOptionsModule = module {
    // Each view model takes three dependencies, resolved by type from this module or from others.
    viewModel { DislikeSelectOptionViewModel(get(), get(), get()) }
    viewModel { UserFeedbackViewModel(get(), get(), get()) }
    // The two dislike use cases are bound by their concrete Impl types, so only those types
    // resolve, with a fresh instance per resolve.
    factory { GetPromptByIdUseCaseImpl(get()) }
    factory { WriteDislikeEventUseCaseImpl(get()) }
    // Bound by interface, so injecting LikeSolutionUseCase gets this implementation.
    factory<LikeSolutionUseCase> { LikeSolutionUseCaseImpl(get()) }
    // A new router is made per request, and ChatRouterImpl takes no dependencies.
    factory<ChatRouter> { ChatRouterImpl() }
}
