/*
 * Declares the Koin module that wires the HTML web view and SN banner screens and their helpers.
 * Both screen view models take a HtmlRouterPlacement when requested and resolve every other
 * argument by type from the Koin graph. The banner SDK holder is the one eager singleton: it is
 * built when Koin starts, stored in a static field, and cleared when the module closes. Most
 * helpers are factories, so each request gets a fresh instance.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.html.webview.di

import app.analytics.AnalyticsHolder
import app.analytics.AnalyticsLogger
import app.analytics3.BannerDataSource
import app.analytics3.BannerEventHandler
import app.device.info.ResourceHelper
import app.haptics.VibrationHelper
import app.inject2.WebPageLoader
import app.settings2.UserSettingsHolder
import callbacks.CallbacksHandler
import callbacks.CallbacksHandlerImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeViewModel
import homework.helper.math.solver.answers.essay.writer.ai.core.network.connection.InternetConnectionManager
import homework.helper.math.solver.answers.essay.writer.ai.feature.html.webview.domain.impl.GetSubscriptionUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.html.webview.presentation.HtmlWebViewViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.presentation.SnBannerViewModel
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement
import htmlrouter.HtmlWebViewRouter
import homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.data.provider.SnInjectedDataProvider
import injectdata.WebViewJsBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.onClose
import org.koin.dsl.module
import sollebex.SolleBexHolder
import usecases.AppendLocaleToUrlUseCase
import webview.BannerAnalytics

val featureHtmlBannersModule = module {
    // Callers must pass the placement through parametersOf. Each named argument is then resolved
    // with get(), so a missing definition fails only when the view model is first created.
    viewModel { (placement: HtmlRouterPlacement) ->
        HtmlWebViewViewModel(
            placement = placement,
            hapticHelper = get(),
            resourceProvider = get(),
            gdprProvider = get(),
            analyticsAdapter = get(),
            marketersAnalyticsAdapter = get(),
            appendLocaleToUrlUseCase = get(),
            billingRepository = get(),
            callbacksHandler = get(),
            commandsFactory = get(),
            internetConnectionManager = get(),
            injectDataMapperGeneric = get(),
            setUserOnboardingShownUseCase = get(),
            getSubscriptionUseCase = get(),
        )
    }
    viewModel { EdgeToEdgeViewModel(get()) }
    // The SN banner screen; its placement is passed as a parameter like the web view's.
    viewModel { (placement: HtmlRouterPlacement) ->
        SnBannerViewModel(placement, get(), get(), get(), get(), get(), get())
    }
    factory { BannerAnalytics(get()) }
    // The banner SDK starts with the app and exists only once: its engine loads the banner config.
    single(createdAtStart = true) {
        // Guards the static field: starting Koin a second time without closing the first instance
        // throws here, because only onClose resets the field to null.
        if (SolleBexHolder.instance != null) {
            throw Exception("SolleBex already initialized")
        }
        // The holder is published to the static field before Koin returns it, and core is read
        // once during start-up.
        SolleBexHolder(get(), androidContext()).also { SolleBexHolder.instance = it; it.core }
    } onClose { SolleBexHolder.instance = null }
    // The SDK's banner price source, in its own scope.
    single { SnInjectedDataProvider(CoroutineScope(SupervisorJob()), get()) }
    factory { BannerDataSource(get()) }
    factory { BannerEventHandler(get()) }

    factory { VibrationHelper(androidContext()) }
    // androidApplication() supplies the Application instance rather than a plain Context.
    factory { ResourceHelper(androidApplication()) }
    factory { AnalyticsLogger(get()) }
    factory { AnalyticsHolder(get()) }
    factory { AppendLocaleToUrlUseCase() }
    // Bound to the interface type, so requests for CallbacksHandler resolve to this
    // implementation.
    factory<CallbacksHandler> { CallbacksHandlerImpl() }
    factory { WebPageLoader() }
    factory { InternetConnectionManager(androidContext()) }
    factory { WebViewJsBridge() }
    factory { UserSettingsHolder(get()) }
    factory { GetSubscriptionUseCaseImpl(get()) }
    factory { HtmlWebViewRouter() }
}
