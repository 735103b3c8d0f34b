/*
 * Koin module that registers the like feature's view models and services.
 */
package homework.helper.math.solver.answers.essay.writer.feature.like.di

import banner.BannerJson
import homework.helper.math.solver.answers.essay.writer.feature.like.presentation.LikeViewModel
import homework.helper.math.solver.answers.essay.writer.feature.like.presentation.feedback.FeedbackViewModel
import homework.helper.math.solver.answers.essay.writer.feature.like.domain.impl.LikeServiceImpl
import likes.LikeService
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val featureLikeModule = module {

    // Each get() resolves one constructor argument from the Koin graph, so the count must match
    // the constructor.
    viewModel { LikeViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { FeedbackViewModel(get(), get(), get(), get(), get()) }

    // factory creates a new instance on every injection.
    factory { BannerJson(get()) }
    // Typed as LikeService, so anything requesting that interface receives LikeServiceImpl.
    factory<LikeService> { LikeServiceImpl(get(), get()) }
}
