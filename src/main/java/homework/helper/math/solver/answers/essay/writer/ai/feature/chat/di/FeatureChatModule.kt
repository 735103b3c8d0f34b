/*
 * Registers the chat feature's objects with Koin: three screen view models plus the use cases,
 * repositories and stores they are built from. When a screen asks for a view model, Koin builds it
 * and resolves each constructor argument by type, creating the factory-bound helpers fresh for
 * that call. The two ChatMessage bindings are singletons told apart only by string qualifiers. The
 * GPT repository and chat interactor receive one of them, and both Wolfram use cases receive the
 * other. The math and scan view models also need task data passed in by the caller when they are
 * requested.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.di

import ai.AiService
import datasource.SplashDataSource
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.BitmapChecker
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.BitmapUriSaver
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatHistoryStoreImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatInteractorImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.GetWolframSolutionUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.GetWolframStepSolutionUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.GptChatHistoryInteractorImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.LikeSolutionUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.LoadImageUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.NewChatUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.GptChatViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math.MathChatViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan.ScanChatViewModel
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.OpenAiClient
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.task.TaskSolverData
import homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.repository.impl.WolframRepositoryImpl
import imageloader.ImageLoader
import media.MediaSaver
import media.PlatformContextService
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.event.client.ProxyEventClient
import repository.AiRepository
import repository.GptRepositoryImpl
import repository.WolframChatHistoryInteractorImpl
import splash.AnalyticsTracker
import splash.AnalyticsTracker2
import splash.SplashRepository
import startup.SplashStartup
import storage.DraftStore
import storage.FileCache
import storage.SessionStore
import usecase.BitmapCheckUseCase
import usecase.BitmapSaverUseCase
import usecase.ChatHistoryStore
import usecase.ChatInteractor
import usecase.ChatMessage
import usecase.GetWolframSolutionUseCase
import usecase.GetWolframStepSolutionUseCase
import usecase.GptRepository
import usecase.LikeSolutionUseCase
import usecase.LoadImageUseCase
import usecase.NewChatUseCase
import wolfram.WolframClient

val featureChatModule = module {

    // Koin infers the type of each get() from the constructor parameter at that position, so the
    // trailing comments only document the order. If the constructor is reordered, this code still
    // compiles but those comments go stale.
    viewModel {
        GptChatViewModel(
            get(), // SplashRepository
            get(), // SettingsRepository
            get(), // ConnectivityChecker
            get(), // AiRepository
            get(), // ChatInteractor
            get(), // GptRepository
            get(), // PlatformKeyA
            get(), // InviteRewardsManager
            get(), // SplashStartup
            get(), // BillingRepository
            get(), // SubscriptionLimitChecker
            get()  // ChatHistoryStore
        )
    }
    // The first argument is taken from the parameters supplied when the view model is requested,
    // and it must be a TaskSolverData.WolframSolverData. If the caller passes no such parameter,
    // Koin fails when it tries to create the view model.
    viewModel { params ->
        MathChatViewModel(
            params.get<TaskSolverData.WolframSolverData>(),

            get(), // AnalyticsTracker
            get(), // SettingsRepository
            get(), // ScanSettings
            get(), // LikeSolutionUseCase
            get(), // ConnectivityChecker
            get(), // BitmapCheckUseCase
            get(), // BitmapSaverUseCase
            get(), // GetWolframSolutionUseCase
            get(), // GetWolframStepSolutionUseCase
            get(), // NewChatUseCase
            get(), // LoadImageUseCase
            get(), // PlatformKeyA
            get(), // InviteRewardsManager
            get(), // SplashStartup
            get(), // BillingRepository
            get()  // SubscriptionLimitChecker

        )
    }
    // Unlike the math view model, this one accepts any TaskSolverData subtype as its creation
    // parameter.
    viewModel { params ->
        ScanChatViewModel(
            params.get<TaskSolverData>(),

            get(), // AnalyticsTracker2
            get(), // SettingsRepository
            get(), // ScanSettings
            get(), // ConnectivityChecker
            get(), // LikeSolutionUseCase
            get(), // AiRepository
            get(), // ChatInteractor
            get(), // PlatformKeyA
            get(), // InviteRewardsManager
            get(), // SplashStartup
            get(), // BillingRepository
            get(), // SubscriptionLimitChecker
            get()  // ChatHistoryStore
        )
    }
    // SplashRepository and both analytics trackers are factories, so every injection gets a new
    // wrapper around whatever SplashDataSource the graph resolves.
    factory<SplashRepository> { SplashRepository(get<SplashDataSource>()) }
    factory<AnalyticsTracker2> { AnalyticsTracker2(get<SplashDataSource>()) }
    factory<AnalyticsTracker> { AnalyticsTracker(get<SplashDataSource>()) }
    // These stores are factories with no-argument constructors, so each consumer gets its own
    // instance and no state is shared between consumers through Koin.
    factory<SessionStore> {
        SessionStore()
    }
    factory<DraftStore> { DraftStore() }
    factory<FileCache> { FileCache() }

    // The like use case is assembled from SplashStartup and ProxyEventClient, both resolved by
    // type.
    factory<LikeSolutionUseCase> {
        LikeSolutionUseCaseImpl(
            get<SplashStartup>(),
            get<ProxyEventClient>(),
        )
    }
    // Each singleton is created once, on first request, and then reused. The qualifier strings are
    // the only way the two ChatMessage bindings are told apart, so every lookup further down must
    // use exactly the same text.
    single<ChatMessage>(named("GptChatHistoryInteractor")) { GptChatHistoryInteractorImpl() }
    single<ChatMessage>(named("WolframChatHistoryInteractor")) { WolframChatHistoryInteractorImpl() }
    // The image loader is looked up by the "DrawableImageLoader" qualifier. An unqualified
    // ImageLoader binding would not satisfy this lookup.
    factory<LoadImageUseCase> {
        LoadImageUseCaseImpl(
            get<SplashStartup>(),
            get<ImageLoader>(named("DrawableImageLoader"))
        )
    }

    factory<NewChatUseCase> {
        NewChatUseCaseImpl(
            get<SplashStartup>(),
        )
    }

    // The checker and the saver both take MediaSaver, and the saver also needs
    // PlatformContextService to do its work.
    factory<BitmapCheckUseCase> {
        BitmapChecker(
            get<SplashStartup>(),
            get<MediaSaver>(),
        )
    }
    factory<BitmapSaverUseCase> {
        BitmapUriSaver(
            get<SplashStartup>(),
            get<MediaSaver>(),
            get<PlatformContextService>(),
        )
    }

    factory<NewChatUseCase> {
        NewChatUseCaseImpl(
            get<SplashStartup>(),
        )
    }
    // The history store is a factory, so each view model that takes a ChatHistoryStore receives a
    // separate instance.
    factory<ChatHistoryStore> {
        ChatHistoryStoreImpl(
            get<SplashStartup>(),
        )
    }

    // The repository is requested by its concrete class WolframRepositoryImpl, so it has to be
    // bound under that type rather than an interface. The history argument is the
    // Wolfram-qualified singleton.
    factory<GetWolframSolutionUseCase> {
        GetWolframSolutionUseCaseImpl(
            get<WolframClient>(), // WolframClient
            get<WolframRepositoryImpl>(), // repo
            get<ChatMessage>(named("WolframChatHistoryInteractor")),
            get<SplashStartup>(),
        )
    }
    // This uses the same Wolfram history singleton as the solution use case, so both receive the
    // identical object.
    factory<GetWolframStepSolutionUseCase> {
        GetWolframStepSolutionUseCaseImpl(
            get<WolframClient>(), // WolframClient
            get<ChatMessage>(named("WolframChatHistoryInteractor")),
            get<SplashStartup>(),
        )
    }
    // The GPT repository and the chat interactor below are both handed the single GPT-qualified
    // ChatMessage instance.
    factory<GptRepository> {
        GptRepositoryImpl(
            get<OpenAiClient>(),
            get<ChatMessage>(named("GptChatHistoryInteractor")),
        )
    }

    factory<ChatInteractor> {
        ChatInteractorImpl(
            get<OpenAiClient>(), // OpenAiClient
            get<ChatMessage>(named("GptChatHistoryInteractor")),
            get<SplashStartup>(),
        )
    }

    // AiRepository is bound under its own concrete type and wraps whatever AiService the graph
    // provides.
    factory<AiRepository> {
        AiRepository(
            get<AiService>(),
        )
    }

}
