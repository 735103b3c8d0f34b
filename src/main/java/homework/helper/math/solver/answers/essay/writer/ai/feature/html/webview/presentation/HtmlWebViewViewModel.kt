package homework.helper.math.solver.answers.essay.writer.ai.feature.html.webview.presentation

import subscription.hasActiveSubscription

import app.haptics.VibrationHelper

import consent.BannerRepository

import app.analytics.AnalyticsHolder
import app.analytics.AnalyticsLogger

import app.device.info.ResourceHelper

import app.paywall.InjectDataCommand
import app.paywall.StartAnimationsCommand
import webbridge.UpdateTextElementsCommand

import app.htmlwebview.ui.CloseEvent
import app.htmlwebview.ui.ExecuteCommandEvent
import app.htmlwebview.ui.NavigateToSnScreenEvent
import app.htmlwebview.ui.UiState

import usecases.AppendLocaleToUrlUseCase
import app.settings2.UserSettingsHolder

import callbacks.CallbacksHandler


import uimessage.DebugMessage

import connectivity.WebViewNavigator

import app.inject2.WebPageLoader

import injectdata.WebViewJsBridge

import render.ChatStateProvider

import logcore.Logger2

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
    internetConnectionManager: WebViewNavigator,
    private val injectDataMapperGeneric: WebViewJsBridge,
    private val setUserOnboardingShownUseCase: UserSettingsHolder,
    private val getSubscriptionUseCase: GetSubscriptionUseCaseImpl,
) : ViewModel(), ChatStateProvider {

    override fun uiState() = viewState.state

    override fun effects() = viewState.effects()

    private var sessionTag: String? = null
    private var contentId: String? = null
    private var analyticsSent = false

    private val startTime: Long = System.nanoTime()

    /**
     * Every placement except SplashOnboarding is treated as a premium banner.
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
                    // The step is zero-padded to three digits, e.g. step 7 gives "007".
                    String.format(Locale.getDefault(), "%03d", placement.id)
                },
                defaultName = "005",
            )
        }
    }

    private val viewState = ViewStateHolder(
        UiState(
            debugText = "",
            progress = true,
            debugTextVisible = false,
        )
    )

    init {
        // Onboarding pages skip connection, purchase and entitlement observation; only banner-type
        // pages follow billing state.
        if (htmlType !is HtmlType.Onboarding) {
            viewModelScope.launch {
                observeConnection(internetConnectionManager)
            }

            viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
                billingRepository.continuousPurchases.collect { updateProducts(it) }
            }

            billingRepository.entitlements
                .onEach { updateEntitlements(it) }
                .launchIn(viewModelScope)
        }

        // HTML initialization runs for every placement, after the observers above are started.
        viewModelScope.launch {
            initializeHtml()
        }
    }

    private suspend fun closeHtmlPage() {
        Logger2.log(LogTopic.NONE, LogLevel.DEBUG) {
            "User action: user wants to close the html page."
        }
        when (placement) {
            is HtmlRouterPlacement.SplashOnboarding -> {
                // Onboarding is marked as shown before navigating, so the flag is set even when
                // the user is sent on to the paywall.
                setUserOnboardingShownUseCase()
                if (billingRepository.hasActiveSubscription()) {
                    viewState.emit(CloseEvent())
                } else {
                    // Non-premium users leave the splash onboarding for an Onboarding-placement
                    // screen carrying the same step.
                    viewState.emit(NavigateToSnScreenEvent(HtmlRouterPlacement.Onboarding(placement.id)))
                }
            }

            is HtmlRouterPlacement.Onboarding -> {
                viewState.emit(CloseEvent())
            }

            else -> {
                viewState.emit(CloseEvent())
            }
        }
    }

    /**
     * Get JSON from App and update webView via JS.
     */
    private suspend fun onInjectDataUpdated(injectData: String) {
        Logger2.log(LogTopic.NONE, LogLevel.DEBUG) {
            "Data updated in ContainerBannerViewModel: $injectData"
        }

        // Assigns the JSON to the bridge variable in the page; the injected data must be a valid
        // JavaScript expression.
        val injectCommand = InjectDataCommand(
            url = "javascript:${commandsFactory.injectDataName} = $injectData",
        )

        viewState.emit(ExecuteCommandEvent(injectCommand))

        // Text elements are refreshed and playback started only after the data is assigned, since
        // both depend on it.
        val updateCommand = UpdateTextElementsCommand()
        viewState.emit(ExecuteCommandEvent(updateCommand))

        val startAnimationEvent = StartAnimationsCommand(
            url = "javascript:startPlayback(false);",
        )
        viewState.emit(ExecuteCommandEvent(startAnimationEvent))
    }

    private suspend fun trackEmbeddedLoadTime() {
        // Reports load time at most once per view model, and only while the debug text is visible.
        if (viewState.state.value.debugTextVisible && !analyticsSent) {
            // Nanoseconds converted to seconds, e.g. 1 234 567 890 ns gives 1.23456789 s, rounded
            // to 1.235.
            val duration = (System.nanoTime() - startTime) / 1_000_000_000.0
            // Rounded to three decimal places.
            val roundedTime = Math.rint(duration * 1000) / 1000
            val logText = "ID: $contentId\nType: Embedded\nTime: $roundedTime sec"
            // The flag is set before reporting so a later call cannot send a second message.
            analyticsSent = true
            viewState.report(DebugMessage(logText, 2))
        }
    }
}
