/*
 * Declares how Koin builds the main screen's graph: shared infrastructure, the main-screen use
 * cases, the storage and limit repositories, and finally MainViewModel. Each get() is resolved by
 * type, from this module or another loaded one, when the definition is first requested. factory
 * hands out a new instance on every injection, single one instance per Koin container, and
 * viewModel one per ViewModelStore owner.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.main.di

import analytics.CacheManager
import analytics.ScreenViewTracker
import app.config3.NetworkClient
import app.device.info.AppConfigSource
import app.device.info.ResourceHelper
import app.haptics.VibrationHelper
import app.settings.holder.ApiErrorMapper
import app.settings.holder.SetMainScreenShownUseCase
import app.settings.holder.ResponseParser
import app.settings.holder.GetFirstMainScreenShownUseCase
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeViewModel
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.FreeLimitsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserHintsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.CheckProInfoBalloonUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.GetFreeRequestLeftUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.GetMathPromptIdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.GetPromptByIdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.SetProInfoBalloonShownUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.ShouldShowInterstitialAdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.ShowInterstitialVideoUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation.MainViewModel
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.data.impl.AdsDataSource
import homework.helper.math.solver.answers.essay.writer.ai.lib.app.update.InAppUpdateManagerImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.config.FreeLimitsConfigAdapter
import homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.data.impl.SubscriptionLimitRepositoryImpl
import image.ImageUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin definitions of the main screen (MainFragment, MainViewModel and the use cases behind it),
 * from the tree's appModule with the types it names fixed against the real classes.
 */
val featureMainScreenModule = module {
    // A factory, so every consumer gets its own CacheManager.
    factory { CacheManager(get()) }
    factory { NetworkClient(get()) }
    factory { ScreenViewTracker(get()) }
    // Scoped to the requesting owner's ViewModelStore, so it survives configuration changes of
    // that screen.
    viewModel { EdgeToEdgeViewModel(get()) }
    // Built on the application context, so it never holds an activity.
    factory { ResourceHelper(androidApplication()) }
    // One AppUpdateManager for the app, built from the application context and shared with
    // InAppUpdateManagerImpl below.
    single { AppUpdateManagerFactory.create(androidContext()) }
    // Also single: both update objects live as long as the Koin container, so update state is not
    // lost between screens.
    single { InAppUpdateManagerImpl(get(), get(), get()) }

    // Single, so every consumer shares one GetFirstMainScreenShownUseCase.
    single { GetFirstMainScreenShownUseCase(get()) }
    factory { SetMainScreenShownUseCase(get()) }
    factory { ResponseParser(get()) }
    // A single, so every consumer maps errors through the same ApiErrorMapper instance.
    single { ApiErrorMapper(get()) }
    factory { ImageUseCase() }
    factory { AppConfigSource() }

    // The main-screen use cases are factories: each injection gets a fresh instance, so none of
    // their fields are shared between consumers.
    factory { GetPromptByIdUseCaseImpl(get()) }
    factory { GetMathPromptIdUseCaseImpl(get()) }
    factory { GetFreeRequestLeftUseCaseImpl(get()) }
    factory { CheckProInfoBalloonUseCaseImpl(get()) }
    // Its six dependencies are resolved by type only when this factory runs; a type with no
    // definition fails at that moment, not when the module loads.
    factory { ShouldShowInterstitialAdUseCaseImpl(get(), get(), get(), get(), get(), get()) }
    factory { SetProInfoBalloonShownUseCaseImpl(get()) }
    factory { ShowInterstitialVideoUseCaseImpl(get(), get(), get(), get()) }

    // A single on the application context, so every consumer reads and writes through one
    // repository instance.
    single { UserHintsDataStoreRepositoryImpl(androidApplication()) }
    factory { FreeLimitsConfigAdapter(get(), get()) }
    factory { SubscriptionLimitRepositoryImpl(get(), get(), get()) }
    // A new AdsDataSource for each consumer, with both arguments resolved by type.
    factory { AdsDataSource(get(), get()) }

    // The twenty-one get() calls are matched by type, SavedStateHandle included.
    viewModel {
        // The arguments are positional, so their order must follow MainViewModel's constructor.
        // Adding or removing a constructor parameter needs a matching get() here.
        MainViewModel(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
        )
    }
}
