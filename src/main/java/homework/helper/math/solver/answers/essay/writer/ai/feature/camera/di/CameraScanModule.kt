/*
 * Registers the camera and crop screens' view models and the use cases, adapters and views they
 * take. Both view models read an Int as their first parameter, and it must be supplied with
 * parametersOf when the view model is requested. Every other argument is resolved by its parameter
 * type, so each of those types needs a definition here or in another loaded module.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.di

import analytics.CameraMonitoringAdapter
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl.DeleteFileUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl.GetCroppedImageUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl.GetScanPromptsUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl.ImageOcrByMathpixUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation.CameraViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.domain.impl.GetCompressBitmapUseCaseImpl
import app.device.info.ApplicationHolder
import app.image2.ImageCompressor
import app.imagecrop.ImageCropNavigator
import com.airbnb.lottie.LottieAnimationView
import homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.domain.impl.DeleteFileUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.presentation.ImageCropViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import usecases.CreateTaskInputArgUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The camera screen (scan a task) and the crop screen: their view models, built with the prompt id
 * the screen opens with, and the use cases of the scan chain.
 */
val featureCameraScanModule = module {
    viewModel { params ->
        CameraViewModel(
            params.get<Int>(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
        )
    }
    factory { CameraMonitoringAdapter(get()) }
    factory { GetScanPromptsUseCaseImpl(get(), get()) }
    factory { DeleteFileUseCaseImpl(get()) }
    factory { ImageOcrByMathpixUseCaseImpl(get()) }
    // A new ApplicationHolder wraps the application for each instance; it isn't shared through
    // Koin.
    factory { GetCroppedImageUseCaseImpl(ApplicationHolder(androidApplication())) }
    // ImageCompressor is passed as the object itself, not constructed.
    factory { GetCompressBitmapUseCaseImpl(ImageCompressor, get()) }
    viewModel { params ->
        ImageCropViewModel(params.get<Int>(), get(), get(), get(), get(), get(), get(), get())
    }
    factory { CreateTaskInputArgUseCase(get()) }
    factory { DeleteFileUseCase(get()) }
    factory { ImageCropNavigator() }
    // The scanning animation shown over the crop area while the picture is recognised.
    factory(named("LottieAnimationView.ScanningTask")) { LottieAnimationView(androidContext()) }
}
