/*
 * Registers the camera feature's Koin bindings. The view model draws its collaborators from the
 * container. The repository, navigator, data source, preview view and file interactor are built
 * fresh on every request, while the interactor and photo interactor are shared singletons.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.di

import android.view.View
import B8.SubscriptionLimitChecker
import I5.SplashStartup
import a6.CameraDataSource
import c6.CameraInteractorContract
import c6.CameraPhotoContract
import c6.CameraFileContract
import c6.CameraRepository
import d6.CameraNavigator
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl.CameraRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl.CameraInteractor
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl.CameraPhotoInteractor
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl.CameraFileInteractor
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation.CameraViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation.view.CameraPreviewView
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.task.TaskSolverType
import N7.CameraTracker
import y7.BillingRepository
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val featureCameraModule = module {
    // The caller must pass a TaskSolverType as a creation parameter, or resolution fails; every
    // other argument is resolved from the container by its type, in constructor order.
    viewModel<CameraViewModel> { params ->
        CameraViewModel(
            params.get<TaskSolverType>(),
            get<CameraTracker>(),
            get<CameraDataSource>(),
            get<SplashStartup>(),
            get<CameraInteractorContract>(),
            get<CameraFileContract>(),
            get<CameraRepository>(),
            get<CameraPhotoContract>(),
            get<BillingRepository>(),
            get<SubscriptionLimitChecker>()
        )
    }

    // Each factory binding builds a new instance on every lookup, so no state is shared between
    // the objects that receive one.
    factory<CameraRepository> { CameraRepositoryImpl(get()) }
    factory<CameraNavigator> { CameraNavigator() }
    factory<CameraDataSource> { CameraDataSource(get()) }

    // A single binding keeps one instance for the container's lifetime, so any state it holds is
    // seen by every consumer.
    single<CameraInteractorContract> {
        CameraInteractor(
            get(),
            get()
        )
    }
    single<CameraPhotoContract> {
        CameraPhotoInteractor(
            get(),
            get()
        )
    }

    factory<CameraPreviewView> {
        // androidContext() needs Koin to have been started with an Android context; generateViewId
        // gives each new view a unique id.
        CameraPreviewView(androidContext()).also { view ->
            view.id = View.generateViewId()
        }
    }

    factory<CameraFileContract> {
        CameraFileInteractor(
            get(),
            get()
        )
    }
}
