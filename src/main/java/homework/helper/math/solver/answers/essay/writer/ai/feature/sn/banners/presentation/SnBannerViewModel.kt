package homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.presentation

import analytics.BannerDataSource
import analytics.BannerEventHandler
import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.banner.SnBannerDismissEvent
import app.banner.SnBannerEvent
import app.banner.SnBannerOnboardingEvent
import app.banner.UiState
import gdpr.BannerRepository
import app.haptics.VibrationHelper
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement
import htmlbanner.BannerEventAction
import htmlbanner.BannerState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger2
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
     * Starts with empty text, not loading and not visible.
     */
    val viewState = ViewStateHolder(UiState("", false, false))
    override val state: StateFlow<UiState>
        get() = viewState.state.asStateFlow()
    override val events: Flow<SnBannerEvent>
        get() = viewState.events
    var pendingEventName: String? = null
    var pendingEventSku: String? = null

    val startTimeNanos = System.nanoTime()
    var timeoutJob: Job? = null
    var isBannerTimedOut = false

    /**
     * Both jobs are tied to viewModelScope and stop when the view model is cleared.
     */
    init {
        billingRepository.coreProducts
            .onEach { billingRepository.onCoreProductsChange(it) }
            .launchIn(viewModelScope)
        // The placement event is sent as soon as the view model is created, so onboarding
        // placements navigate on and all others dismiss.
        viewModelScope.launch {
            emitPlacementState()
        }
    }

    /**
     * Onboarding placements go to onboarding; every other placement dismisses the banner.
     */
    private suspend fun emitPlacementState() {
        if (placement is HtmlRouterPlacement.Onboarding) {
            viewState.sendEvent(SnBannerOnboardingEvent)
        } else {
            viewState.sendEvent(SnBannerDismissEvent())
        }
    }

    fun onMakePurchase(launcher: Activity, sku: String) {
        // The purchase call runs on the IO dispatcher, off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            billingRepository.purchase(launcher, sku)
        }
    }

    /**
     * The exception is not inspected; any error leads to the same exit as the initial placement
     * event.
     */
    fun onHandleSnError(e: Exception) {
        viewModelScope.launch {
            emitPlacementState()
        }
    }

    fun onHandleBannerEvents(bannerEventAction: BannerEventAction) {
        viewModelScope.launch {
            internalWebViewCallbacksHandler.handle(bannerEventAction)
        }
    }

    /**
     * Any state from the banner, whatever its value, counts as proof it loaded and ends the wait.
     */
    fun onHandleBannerState(bannerState: BannerState) {
        viewModelScope.launch {
            stopWaitSnBannerTimeout()
        }
    }

    /**
     * Safe to call more than once: with no pending job the cancel is skipped and the field stays
     * null.
     */
    fun stopWaitSnBannerTimeout() {
        viewModelScope.launch {
            // Loading is cleared in a launched coroutine, so it may land after the timeout job is
            // cancelled below.
            viewState.state.update { it.copy(isLoading = false) }
        }
        Logger2.log(LogLevel.DEBUG)
        timeoutJob?.cancel(null)
        timeoutJob = null
    }
}
