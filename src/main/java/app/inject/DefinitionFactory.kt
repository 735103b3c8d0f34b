/*
 * Declares a Koin module that tells the container how to build the app's network helpers, use
 * cases, a view model and settings repositories. Nothing is created when the module loads. Each
 * definition runs only when something resolves its type, and each get() inside it resolves a
 * constructor argument by type at that moment. Factory definitions build a new object per request,
 * single definitions build one shared object on first request, and the view model definition
 * builds one per view model owner.
 */
package app.inject

import com.google.gson.GsonBuilder
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.ChatsScreenSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.FirebaseConfigOneTimeParameterRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.FreeLimitsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.InterstitialAdSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.ReviewLimitsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserHintsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserInviteDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.CheckProInfoBalloonUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.GetFreeRequestLeftUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.GetMathPromptIdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.GetPromptByIdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.MainHistoryUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.MainResultUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.SetProInfoBalloonShownUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation.MainViewModel2
import ads.AdsManager
import cache.CacheManager
import components.DefaultComponent
import components.DependentComponent
import image.ImageUseCase
import network.NetworkClient
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import prompts.PromptsManager
import usecases.AdsUseCase
import usecases.ApiClient
import usecases.ApiErrorMapper
import usecases.AuthInterceptor
import usecases.ResponseParser
import usecases.ReviewUseCase

/**
 * Because resolution is lazy, definition order inside this block does not matter, so use cases
 * declared above can depend on the repositories declared at its end.
 */
val appModule = module {
    factory { DependentComponent(get()) }
    factory { DefaultComponent() }

    // Each request gets a new Gson built with no extra configuration on the builder.
    factory { GsonBuilder().create() }
    factory { AuthInterceptor(get()) }
    factory { NetworkClient(get()) }
    factory {
        // The instance is not kept; resolving it still fails early when it is not defined.
        get<AdsManager>()
        ApiClient()
    }

    factory { CacheManager(get()) }
    // As a single, this instance and the dependency it was built with are kept for the container's
    // life, even if that dependency is itself defined as a factory.
    single { ReviewUseCase(get()) }
    factory {
        // The instance is not kept; resolving it still fails early when it is not defined.
        get<PromptsManager>()
        AdsUseCase()
    }
    factory { ImageUseCase() }
    single { ApiErrorMapper(get()) }

    factory { GetPromptByIdUseCaseImpl(get()) }
    factory { GetMathPromptIdUseCaseImpl(get()) }

    factory { GetFreeRequestLeftUseCaseImpl(get()) }
    factory { CheckProInfoBalloonUseCaseImpl(get()) }
    // The six arguments are resolved by their declared types. If any of those types has no
    // definition, building this use case throws instead of passing null.
    factory { MainResultUseCase(get(), get(), get(), get(), get(), get()) }
    factory { ResponseParser(get()) }
    factory { SetProInfoBalloonShownUseCaseImpl(get()) }
    factory {
        MainHistoryUseCase(
            get(),
            get(),
            get(),
            get()
        )
    }

    // All twenty arguments are resolved when the view model is first created for an owner. Later
    // requests from that owner reuse it, so its factory dependencies are not rebuilt.
    viewModel {
        MainViewModel2(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    // Each repository is built once and shared by every consumer. androidApplication() throws if
    // Koin was started without an Android context, so in that case these fail on first use.
    single { UserSettingsDataStoreRepositoryImpl(androidApplication()) }
    single { FreeLimitsDataStoreRepositoryImpl(androidApplication()) }
    single { UserHintsDataStoreRepositoryImpl(androidApplication()) }
    single { ReviewLimitsDataStoreRepositoryImpl(androidApplication()) }
    single { FirebaseConfigOneTimeParameterRepositoryImpl(androidApplication()) }
    single { InterstitialAdSettingsDataStoreRepositoryImpl(androidApplication()) }
    single { UserInviteDataStoreRepositoryImpl(androidApplication()) }
    single { ChatsScreenSettingsDataStoreRepositoryImpl(androidApplication()) }
}
