/*
 * Wires the chat feature into Koin: the Gemini API built from the proxy Retrofit, one shared
 * AiService, factories for the use cases and helpers, and the view model. The view model takes its
 * navigation arguments as a parameter and resolves everything else from the graph. Types named in
 * its constructor comments but not defined here, such as the history repository and billing, must
 * come from another loaded module, or creating the view model fails.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.di

import homework.helper.math.solver.answers.essay.writer.ai.core.network.call.createResultApi
import app.analytics.AnalyticsLogger
import homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.domain.impl.ChatRequestsInteractorImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.domain.impl.GetAccessUrlUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.domain.impl.GetAccessUrlUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.domain.impl.SpeechRecognizerAvailableUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation.EduGeniusChatRouter
import homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation.EduGeniusChatViewModel
import homework.helper.math.solver.answers.essay.writer.ai.lib.ai.client.AiService
import homework.helper.math.solver.answers.essay.writer.ai.lib.gemini.network.api.GeminiApi
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pool.ChatRecycledViewPool
import retrofit2.Retrofit
import screen.EduGeniusChatFragmentArgs

/**
 * Koin definitions of the EduGenius chat. Each view model gets its own interactor, which holds that
 * chat's history; the caller passes the navigation arguments through parametersOf.
 */
val featureEduGeniusChatModule = module {
    // Looks up the Retrofit registered under the qualifier "ProxyServer"; resolution fails if no
    // Retrofit with that name is defined. As a single, it is built on first use and then shared.
    single<GeminiApi> { get<Retrofit>(named("ProxyServer")).createResultApi(GeminiApi::class.java) }
    // One AiService for the whole graph, built from two dependencies resolved by type.
    single { AiService(get(), get()) }
    // A factory, not a single: each resolve gives a fresh interactor with an empty history, so two
    // chat view models never share messages.
    factory { ChatRequestsInteractorImpl(get()) }
    factory<GetAccessUrlUseCase> { GetAccessUrlUseCaseImpl(get()) }
    // Gets the application context from Koin rather than an activity.
    factory { SpeechRecognizerAvailableUseCaseImpl(androidContext()) }
    factory { ChatRecycledViewPool() }
    factory { EduGeniusChatRouter() }
    // A factory, so each consumer gets its own logger instance.
    factory { AnalyticsLogger(get()) }
    // params.get takes the EduGeniusChatFragmentArgs passed through parametersOf, and creation
    // fails without it. Each get() resolves the type of the constructor parameter at its position,
    // so the comments beside them must move with any change to the constructor.
    viewModel { params ->
        EduGeniusChatViewModel(
            params.get<EduGeniusChatFragmentArgs>(),
            get(), // ChatRequestsInteractorImpl
            get(), // GetAccessUrlUseCase
            get(), // ChatHistoryRepositoryImpl
            get(), // SpeechRecognizerAvailableUseCaseImpl
            get(), // AnalyticsLogger
            androidContext(),
            get(), // PromptsManager
            get(), // RateManager
            get(), // BillingRepositoryImpl
            get(), // SubscriptionLimitRepositoryImpl
        )
    }
}
