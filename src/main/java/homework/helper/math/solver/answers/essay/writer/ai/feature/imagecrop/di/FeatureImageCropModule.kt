/*
 * Registers the image-crop feature's dependencies with Koin. ImageCropInteractor is one shared
 * instance exposed as BotMessageViewHolder. The repositories and the mapper are created anew on
 * each request. The view model combines a caller-supplied TaskSolverType with five arguments that
 * Koin resolves by type.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.di

import cropdomain.BotMessageViewHolder
import cropdomain.ImageCropRepository
import cropmapper.ImageCropMapper
import splash.SplashRepository
import homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.domain.impl.ImageCropInteractor
import homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.domain.impl.ImageCropRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.presentation.ImageCropViewModel
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.task.TaskSolverType
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val featureImageCropModule = module {
    // A single is built on its first request and then reused, so its two arguments are resolved
    // only once.
    single<BotMessageViewHolder> { ImageCropInteractor( get(), get()) }

    // A factory yields a new instance for each injection, so nothing is shared between consumers.
    factory<SplashRepository> { SplashRepository(get()) }

    factory<ImageCropRepository> { ImageCropRepositoryImpl(get()) }

    factory<ImageCropMapper> { ImageCropMapper() }

    // Callers must pass a TaskSolverType through parametersOf when requesting this view model.
    viewModel { params ->
        // The solver type is looked up by type among the passed parameters
        val type = params.get<TaskSolverType>()
        // Each get() is matched by constructor parameter type, so each of those types needs a
        // definition in a loaded module.
        ImageCropViewModel(
            type,
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

}
