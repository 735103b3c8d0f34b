/*
 * Drives the SN banner screen for one HtmlRouterPlacement, from start-up through a 6000 ms wait to
 * fallback, purchase or dismissal. On creation it takes one of three paths: it sends onboarding
 * on, goes straight to the app's HTML banner when SolleBexHolder has no instance, or shows
 * progress, starts the timeout job and emits CreateSnBannerEvent. A BannerState or an error
 * cancels the timeout and clears progress. A timeout or an error leads to onSnBannerMissing, and
 * isBannerTimedOut stops an error after the timeout from navigating a second time. Banner actions
 * become purchase or dismiss events, and purchases run on Dispatchers.IO.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.presentation

import app.analytics3.BannerDataSource
import app.analytics3.BannerEventHandler
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import action.ActionHolder
import app.banner.CreateSnBannerEvent
import app.banner.MakePurchaseEvent
import app.banner.NavigateToHtmlWebView
import app.billing.webview.CloseAction
import app.billing.webview.WebViewCallbackBuyAction
import kotlinx.coroutines.delay
import sollebex.SolleBexHolder
import app.banner.SnBannerDismissEvent
import app.banner.SnBannerEvent
import app.banner.SnBannerOnboardingEvent
import app.banner.UiState
import gdpr.BannerRepository
import app.haptics.VibrationHelper
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement
import htmlbanner.BannerEventAction
import htmlbanner.BannerState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger
import render.ChatStateProvider
import webview.BannerAnalytics

class SnBannerViewModel(
    val placement: HtmlRouterPlacement,
    val hapticHelper: VibrationHelper,
    val gdprProvider: BannerRepository,
    val internalWebViewCallbacksHandler: BannerAnalytics,
    val billingRepository: BillingRepositoryImpl,
    val analyticsAdapter: BannerDataSource,
    val marketersAnalyticsAdapter: BannerEventHandler
) : ViewModel(), ChatStateProvider {
    /**
     * progress becomes true only when the SN wait starts and returns to false in
     * stopWaitSnBannerTimeout.
     */
    val viewState = ViewStateHolder(UiState(progress = false, debugTextVisible = false, debugText = ""))

    override fun uiState() = viewState.state

    override fun effects() = viewState.effects()
    var pendingEventName: String? = null
    var pendingEventSku: String? = null

    val startTimeNanos = System.nanoTime()
    /**
     * Set once in init and cleared by stopWaitSnBannerTimeout; null means no wait is running.
     */
    var timeoutJob: Job? = null
    /**
     * Set only by the timeout job, just before it falls back, and read by onHandleSnError.
     */
    var isBannerTimedOut = false

    init {
        // The onboarding placement navigates on; the others ask the SN banner SDK (SolleBex core) for
        // the banner of the placement's event, and open the app's own HTML banner when it has none in time.
        viewModelScope.launch {
            if (placement is HtmlRouterPlacement.Onboarding) {
                emitPlacementState()
            } else if (SolleBexHolder.instance == null) {
                viewState.emit(NavigateToHtmlWebView(placement))
            } else {
                viewState.update { copy(progress = true) }
                // The timeout runs in its own child job, so the delay does not hold up the
                // CreateSnBannerEvent emit below. It starts before that emit so a fast reply can
                // cancel it. Example: a BannerState at 2 s cancels it, while no state or error by
                // 6 s sets isBannerTimedOut and opens the HTML banner.
                timeoutJob = viewModelScope.launch {
                    delay(6000)
                    isBannerTimedOut = true
                    onSnBannerMissing()
                }
                viewState.emit(CreateSnBannerEvent(placement.name))
            }
        }
    }

    /**
     * Emits SnBannerOnboardingEvent for the onboarding placement and SnBannerDismissEvent
     * otherwise.
     */
    private suspend fun emitPlacementState() {
        if (placement is HtmlRouterPlacement.Onboarding) {
            viewState.emit(SnBannerOnboardingEvent)
        } else {
            viewState.emit(SnBannerDismissEvent())
        }
    }

    fun onMakePurchase(launcher: FragmentActivity, sku: String) {
        // The purchase runs off the main thread in viewModelScope, so it is cancelled if the view
        // model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            billingRepository.purchase(launcher, sku)
        }
    }

    fun onHandleSnError(e: Exception) {
        viewModelScope.launch {
            // Cancelling the timeout first keeps the timer from firing a second fallback after
            // this one.
            stopWaitSnBannerTimeout()
            // After the timeout the app's banner is already open.
            if (!isBannerTimedOut) onSnBannerMissing()
        }
    }

    /** With no SN banner, the placement opens the app's own HTML banner. */
    private suspend fun onSnBannerMissing() {
        if (placement is HtmlRouterPlacement.Onboarding) {
            emitPlacementState()
        } else {
            viewState.emit(NavigateToHtmlWebView(placement))
        }
    }

    fun onHandleBannerEvents(bannerEventAction: BannerEventAction) {
        viewModelScope.launch {
            // Analytics handling comes first for every event. An event that is not an ActionHolder
            // yields a null action and only reaches analytics.
            internalWebViewCallbacksHandler.handle(bannerEventAction)
            // A purchase goes to Play Billing, close leaves the screen.
            when (val action = (bannerEventAction as? ActionHolder)?.action) {
                is WebViewCallbackBuyAction -> viewState.emit(MakePurchaseEvent(action.productId))
                CloseAction -> viewState.emit(SnBannerDismissEvent())
                else -> Unit
            }
        }
    }

    fun onHandleBannerState(bannerState: BannerState) {
        // Any state ends the wait; its content is not read here.
        viewModelScope.launch {
            stopWaitSnBannerTimeout()
        }
    }

    fun stopWaitSnBannerTimeout() {
        // The progress reset is launched and runs later, while the job is cancelled at once.
        // Calling this again is harmless because timeoutJob is then null.
        viewModelScope.launch {
            viewState.update { copy(progress = false) }
        }
        Logger.log(LogLevel.DEBUG, LogTopic.NONE) { "stopWaitSnBannerTimeout" }
        timeoutJob?.cancel(null)
        timeoutJob = null
    }
}
