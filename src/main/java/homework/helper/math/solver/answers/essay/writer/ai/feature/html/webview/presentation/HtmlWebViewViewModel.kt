/*
 * Drives an HTML page shown in a WebView and exposes its state and one-shot effects through
 * viewState. On creation it picks the asset page for the placement and emits a load command. When
 * the page finishes, it hides progress and emits a script that returns the page's data object.
 * That data comes back through onInjectDataReceived, is merged with subscription products, and is
 * written back, followed by text-update and animation commands. Page callbacks become purchases,
 * opened pages, haptics, analytics or closing. For every placement except SplashOnboarding it also
 * watches connectivity and billing, refetching data on purchase changes and closing once a
 * subscription is active.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.html.webview.presentation

import subscription.hasActiveSubscription

import app.haptics.VibrationHelper

import gdpr.BannerRepository

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsHolder
import app.analytics.AnalyticsLogger

import app.device.info.ResourceHelper

import app.paywall.InjectDataCommand
import app.paywall.StartAnimationsCommand
import app.paywall.BannerClose
import app.paywall.BannerShown
import app.paywall.CloseAction
import app.paywall.GetInjectDataCommand
import app.paywall.LoadUrlCommand
import app.paywall.OnboardingShown
import app.paywall.OpenSomeUrl
import app.paywall.Purchase2
import app.paywall.ShowPrivacyAction
import app.paywall.ShowTermsAction
import app.paywall.UiAction
import webbridge.HapticClear
import webbridge.HapticRich
import webbridge.HapticStandard
import webbridge.UpdateTextElementsCommand

import app.htmlwebview.ui.CloseEvent
import app.htmlwebview.ui.ExecuteCommandEvent
import app.htmlwebview.ui.MakePurchaseEvent
import app.htmlwebview.ui.OpenWebPageEvent
import app.htmlwebview.ui.NavigateToSnScreenEvent
import app.htmlwebview.ui.UiState

import usecases.AppendLocaleToUrlUseCase
import app.settings2.UserSettingsHolder

import callbacks.CallbacksHandler


import homework.helper.math.solver.answers.essay.writer.ai.core.network.connection.InternetConnectionManager

import app.inject2.WebPageLoader

import injectdata.WebViewJsBridge

import render.ChatStateProvider

import logging.Logger

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.html.webview.domain.impl.GetSubscriptionUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.html.webview.presentation.model.HtmlType
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import billing.ProductsState

import kotlin.coroutines.EmptyCoroutineContext

import java.util.Locale

internal class HtmlWebViewViewModel(
    private val placement: HtmlRouterPlacement,
    private val hapticHelper: VibrationHelper,
    private val resourceProvider: ResourceHelper,
    private val gdprProvider: BannerRepository,
    private val analyticsAdapter: AnalyticsLogger,
    private val marketersAnalyticsAdapter: AnalyticsHolder,
    private val appendLocaleToUrlUseCase: AppendLocaleToUrlUseCase,
    private val billingRepository: BillingRepositoryImpl,
    private val callbacksHandler: CallbacksHandler,
    private val commandsFactory: WebPageLoader,
    internetConnectionManager: InternetConnectionManager,
    private val injectDataMapperGeneric: WebViewJsBridge,
    private val setUserOnboardingShownUseCase: UserSettingsHolder,
    private val getSubscriptionUseCase: GetSubscriptionUseCaseImpl,
) : ViewModel(), ChatStateProvider {

    override fun uiState() = viewState.state

    override fun effects() = viewState.effects()

    private var sessionTag: String? = null
    /**
     * Set by initializeHtml to folder/name and shown only in the load-time debug text.
     */
    private var contentId: String? = null
    /**
     * Limits the load-time debug text to a single write per view model.
     */
    private var analyticsSent = false

    /**
     * Taken when the view model is built, so the measured time covers asset lookup and page
     * loading up to the first qualifying finished page.
     */
    private val startTime: Long = System.nanoTime()

    /**
     * The four banner-like placements share one PremiumBanner type. Only SplashOnboarding yields
     * an Onboarding type, which the init block uses to skip the billing and connection work.
     */
    private val htmlType: HtmlType = when (placement) {
        is HtmlRouterPlacement.Onboarding,
        is HtmlRouterPlacement.Limits,
        is HtmlRouterPlacement.BannerStripAd,
        is HtmlRouterPlacement.FreeRequestCounter,
        -> {
            HtmlType.PremiumBanner()
        }

        is HtmlRouterPlacement.SplashOnboarding -> {
            HtmlType.Onboarding(
                id = placement.id,
                folderName = "onboardings",
                name = if (placement.id == 99) {
                    "005"
                } else {
                    // Any id other than 99 is zero-padded to three digits independent of locale,
                    // so id 7 gives 007 and id 12 gives 012; id 99 maps to 005, the same as the
                    // default name.
                    String.format(Locale.ROOT, "%03d", placement.id)
                },
                defaultName = "005",
            )
        }
    }

    /**
     * Starts with progress shown and debug text hidden; onPageFinished clears progress.
     */
    private val viewState = ViewStateHolder(
        UiState(
            debugText = "",
            progress = true,
            debugTextVisible = false,
        )
    )

    /**
     * This block sits below viewState's declaration because Kotlin runs property initializers and
     * init blocks in textual order, and the launched work emits through viewState.
     */
    init {
        if (htmlType !is HtmlType.Onboarding) {
            // These collectors run for the life of viewModelScope and stop when the view model is
            // cleared.
            viewModelScope.launch {
                observeConnection(internetConnectionManager)
            }

            viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
                // Each new purchases value asks the page for its data again, so the page is
                // refilled with current products.
                billingRepository.purchasesFlow.collect { updateProducts(it) }
            }

            billingRepository.productDetailsFlow
                .onEach { updateEntitlements(it) }
                .launchIn(viewModelScope)
        }

        // Runs for every placement, onboarding included.
        viewModelScope.launch {
            initializeHtml()
        }
    }

    /**
     * Loads the page of the html type from the assets, served under appassets.androidplatform.net:
     * <folder>/<name>/index.html, or the folder's default page when the assets hold no page of that
     * name.
     */
    private suspend fun initializeHtml() {
        val folderName = htmlType.getFolderName()
        val pages = resourceProvider.resources.assets.list(folderName).orEmpty()
        // A missing folder gives a null list, read as empty, so the default name is used.
        val name = if (htmlType.getName() in pages) htmlType.getName() else htmlType.getDefaultName()
        contentId = "$folderName/$name"
        // The asset address passes through the locale use case before the load command is emitted.
        val url = appendLocaleToUrlUseCase("https://appassets.androidplatform.net/assets/$folderName/$name/index.html")
        Logger.log(LogLevel.DEBUG, LogTopic.NONE) { "Loading html page: $url" }
        viewState.emit(ExecuteCommandEvent(LoadUrlCommand(url)))
    }

    /** Asks billing for the purchases again each time the connection comes back. */
    private suspend fun observeConnection(internetConnectionManager: InternetConnectionManager) {
        internetConnectionManager.statusFlow.collect { status ->
            if (status == InternetConnectionManager.Status.AVAILABLE) {
                // Only the AVAILABLE status triggers a sync; every other status is ignored.
                billingRepository.syncPurchases()
            }
        }
    }

    /** The products changed: the page is asked for its data, which the app fills in again. */
    private suspend fun updateProducts(productsState: ProductsState) {
        Logger.log(LogLevel.DEBUG, LogTopic.NONE) { "Products state: $productsState" }
        requestInjectData()
    }

    /** A subscriber has no use for the banner, so it closes as its close button closes it. */
    private suspend fun updateEntitlements(hasActiveSubscription: Boolean) {
        if (hasActiveSubscription) {
            // A false value changes nothing. A true value goes through the same placement-based
            // close path as the page's close button.
            closeHtmlPage()
        }
    }

    fun onPageFinished(url: String) {
        viewModelScope.launch {
            Logger.log(LogLevel.DEBUG, LogTopic.NONE) { "Page finished: $url" }
            // Every finished page, reloads included, clears progress and asks for data again,
            // while the load time is written only on the first qualifying call.
            viewState.update { copy(progress = false) }
            trackEmbeddedLoadTime()
            requestInjectData()
        }
    }

    /** The page hands its data back through WebViewDataInterface.onInjectData (onInjectDataReceived). */
    private suspend fun requestInjectData() {
        // The page's own data object, named by injectDataName, is serialized with JSON.stringify,
        // so onInjectDataReceived gets it as a JSON string.
        val script = "javascript:WebViewDataInterface.onInjectData(JSON.stringify(${commandsFactory.injectDataName}));"
        viewState.emit(ExecuteCommandEvent(GetInjectDataCommand(script)))
    }

    fun onInjectDataReceived(injectData: String) {
        viewModelScope.launch {
            // A failed subscription lookup yields null products, which are still passed to
            // withProducts together with the page's data.
            val products = getSubscriptionUseCase().getOrNull()
            onInjectDataUpdated(injectDataMapperGeneric.withProducts(injectData, products))
        }
    }

    fun handleWebViewCallbackAction(action: UiAction) {
        viewModelScope.launch {
            // Runs in a coroutine because emitting effects suspends. Actions with no branch here,
            // such as unknown events or commands, are only logged.
            when (action) {
                CloseAction -> closeHtmlPage()
                is Purchase2 -> viewState.emit(MakePurchaseEvent(action.productId))
                is OpenSomeUrl -> viewState.emit(OpenWebPageEvent(Uri.parse(action.url)))
                ShowTermsAction -> viewState.emit(OpenWebPageEvent(gdprProvider.termsOfUseUri()))
                ShowPrivacyAction -> viewState.emit(OpenWebPageEvent(gdprProvider.privacyPolicyUri()))
                // The standard and clear styles share the click vibration; only rich uses the
                // primary one.
                HapticStandard, HapticClear -> hapticHelper.vibrateClick()
                HapticRich -> hapticHelper.vibratePrimary()
                is OnboardingShown -> analyticsAdapter.logEvent(
                    "show_onboarding",
                    "onboarding_step" to action.step.toString(),
                    "onboarding_id" to action.onboardingId,
                )
                is BannerShown -> analyticsAdapter.logEvent("show_banner", "banner_id" to action.bannerId)
                is BannerClose -> analyticsAdapter.logEvent("close_banner", "banner_id" to action.bannerId)
                else -> Logger.log(LogLevel.DEBUG, LogTopic.NONE) { "Action not handled: $action" }
            }
        }
    }

    fun onMakePurchase(activity: FragmentActivity, sku: String) {
        viewModelScope.launch {
            // Launched in viewModelScope, so clearing the view model cancels the suspended call.
            billingRepository.purchase(activity, sku)
        }
    }

    private suspend fun closeHtmlPage() {
        Logger.log(LogLevel.DEBUG, LogTopic.NONE) {
            "User action: user wants to close the html page."
        }
        when (placement) {
            is HtmlRouterPlacement.SplashOnboarding -> {
                // The onboarding is marked as shown before deciding where to go, whichever way the
                // user leaves.
                setUserOnboardingShownUseCase()
                if (billingRepository.hasActiveSubscription()) {
                    viewState.emit(CloseEvent())
                } else {
                    // Non-subscribers move on to the SN screen with an Onboarding placement
                    // carrying the same id.
                    viewState.emit(NavigateToSnScreenEvent(HtmlRouterPlacement.Onboarding(placement.id)))
                }
            }

            // The trial paywall at start moves on, as the splash onboarding does, through the SN
            // banner's onboarding placement to the main screen.
            is HtmlRouterPlacement.Onboarding -> {
                viewState.emit(NavigateToSnScreenEvent(placement))
            }

            else -> {
                // Every other placement simply closes.
                viewState.emit(CloseEvent())
            }
        }
    }

    /**
     * Get JSON from App and update webView via JS.
     */
    private suspend fun onInjectDataUpdated(injectData: String) {
        Logger.log(LogLevel.DEBUG, LogTopic.NONE) {
            "Data updated in ContainerBannerViewModel: $injectData"
        }

        // The JSON text is assigned as a literal to the page global named injectDataName.
        val injectCommand = InjectDataCommand(
            url = "javascript:${commandsFactory.injectDataName} = $injectData",
        )

        viewState.emit(ExecuteCommandEvent(injectCommand))

        // Emitted after the data assignment so the global already holds the new data when text
        // elements refresh and animations start. Every data update replays all three commands.
        val updateCommand = UpdateTextElementsCommand()
        viewState.emit(ExecuteCommandEvent(updateCommand))

        val startAnimationEvent = StartAnimationsCommand(
            url = "javascript:startPlayback(false);",
        )
        viewState.emit(ExecuteCommandEvent(startAnimationEvent))
    }

    private suspend fun trackEmbeddedLoadTime() {
        // Writes only when the debug text is visible and nothing has been written yet.
        if (viewState.state.value.debugTextVisible && !analyticsSent) {
            // Nanoseconds become seconds, e.g. 1,234,567,890 ns gives 1.23456789 s and then 1.235
            // after rounding to three decimals; Math.rint rounds exact halves to even.
            val duration = (System.nanoTime() - startTime) / 1_000_000_000.0
            // Rounded to three decimal places.
            val roundedTime = Math.rint(duration * 1000) / 1000
            val logText = "ID: $contentId\nType: Embedded\nTime: $roundedTime sec"
            analyticsSent = true
            viewState.update { copy(debugText = logText) }
        }
    }
}
