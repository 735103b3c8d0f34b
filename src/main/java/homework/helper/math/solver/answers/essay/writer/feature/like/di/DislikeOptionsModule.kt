package homework.helper.math.solver.answers.essay.writer.feature.like.di

import homework.helper.math.solver.answers.essay.writer.feature.like.domain.impl.GetPromptByIdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.feature.like.domain.impl.WriteDislikeEventUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.feature.like.presentation.DislikeSelectOptionViewModel
import homework.helper.math.solver.answers.essay.writer.feature.like.presentation.feedback.UserFeedbackViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/** The dislike flow's pages (the reasons and the free-text feedback) and their use cases. */
val featureDislikeOptionsModule = module {
    viewModel { DislikeSelectOptionViewModel(get(), get(), get()) }
    viewModel { UserFeedbackViewModel(get(), get(), get()) }
    factory { GetPromptByIdUseCaseImpl(get()) }
    factory { WriteDislikeEventUseCaseImpl(get()) }
}
