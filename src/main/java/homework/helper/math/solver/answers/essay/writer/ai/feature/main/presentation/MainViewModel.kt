/*
 * Holds the main screen's state in a ViewStateHolder and exposes it through ChatStateProvider. On
 * creation it collects isPremiumFlow and inviteRewardFlow.flow through MainCollector, then hands
 * the scope to startJobs. Each UI callback launches a job function in viewModelScope and passes
 * this view model, so the job reads the injected dependencies and writes the same viewState. State
 * therefore changes from three sources: the two collectors, the launched jobs and setPremium.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation

import analytics.CacheManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config3.NetworkClient
import app.device.info.AppConfigSource
import app.haptics.VibrationHelper
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.discover.domain.impl.CheckNotificationPermissionUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.CheckProInfoBalloonUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.GetFreeRequestLeftUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.GetMathPromptIdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.GetPromptByIdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.SetProInfoBalloonShownUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.ShouldShowInterstitialAdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.ShowInterstitialVideoUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.data.impl.AdsDataSource
import homework.helper.math.solver.answers.essay.writer.ai.lib.app.update.InAppUpdateManagerImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import render.ChatStateProvider
import lifecycle.ConnectivityObserver
import app.main.screen.MainUiState
import app.settings.holder.ApiErrorMapper
import app.settings.holder.SetMainScreenShownUseCase
import app.settings.holder.ResponseParser
import app.settings.holder.GetFirstMainScreenShownUseCase

/**
 * Parameters marked val or internal stay reachable as properties for MainCollector and the job
 * functions. androidNotificationEnableProvider has neither, so it is only a constructor argument
 * and is not kept as a property.
 */
class MainViewModel constructor(
    val savedStateHandle: SavedStateHandle,
    internal val hapticHelper: VibrationHelper,
    internal val analyticsAdapter: CacheManager,
    internal val configAdapter: NetworkClient,
    internal val inAppUpdateManager: InAppUpdateManagerImpl,
    internal val getMathPromptIdUseCase: GetMathPromptIdUseCaseImpl,
    internal val getFirstMainScreenShownUseCase: GetFirstMainScreenShownUseCase,
    internal val shouldShowInterstitialAdUseCase: ShouldShowInterstitialAdUseCaseImpl,
    internal val resetInterstitialNewSessionUseCase: ApiErrorMapper,
    internal val savePromptIdUseCase: ResponseParser,
    internal val getPromptByIdUseCase: GetPromptByIdUseCaseImpl,
    internal val showInterstitialAdUseCase: ShowInterstitialVideoUseCaseImpl,
    val getFreeRequestLeftUseCase: GetFreeRequestLeftUseCaseImpl,
    internal val setMainScreenShownUseCase: SetMainScreenShownUseCase,
    val checkProInfoBalloonUseCase: CheckProInfoBalloonUseCaseImpl,
    internal val setProInfoBalloonShownUseCase: SetProInfoBalloonShownUseCaseImpl,
    internal val billingRepository: BillingRepositoryImpl,
    internal val inviteRewardFlow: ConnectivityObserver,
    internal val adsFreeRequestRepository: AdsDataSource,
    androidNotificationEnableProvider: AppConfigSource,
    internal val checkNotificationPermissionUseCase: CheckNotificationPermissionUseCase,
) : ViewModel(), ChatStateProvider {
    /**
     * freeRequestLeft stays at -1 until a false premium flag or a ContinueAction writes a count
     * from getFreeRequestLeftUseCase.
     */
    val viewState = ViewStateHolder(
        MainUiState(
            freeRequestLeft = -1,
            showProBalloon = false,
            isNotificationEnabled = false
        )
    )
    /**
     * Starts true and is set to false only by onViewDestroyed.
     */
    internal var started = true

    /** The latest premium state; true hides the pro balloon (MainCollector kind 0). */
    internal val isPremiumFlow = MutableSharedFlow<Boolean>(replay = 1)

    init {
        // Both collectors are children of one coroutine in viewModelScope, so clearing the view
        // model cancels both together.
        viewModelScope.launch(Dispatchers.Main) {
            launch {
                // Because of replay = 1, this collector receives the latest premium flag even if
                // it was emitted before the collector subscribed.
                isPremiumFlow
                    .collect(MainCollector(this@MainViewModel, 0))
            }

            launch {
                // Kind 1 makes MainCollector treat every element of this flow as a UiEvent.
                inviteRewardFlow.flow.collect(MainCollector(this@MainViewModel, 1))
            }
        }
        // Receives the scope and this view model, so whatever it launches also ends when
        // viewModelScope is cancelled.
        viewModelScope.startJobs(this)
    }

    /**
     * Controls only proButtonVisible. For example, setPremium(true) sets it to false, while the
     * balloon is handled separately through isPremiumFlow.
     */
    internal fun setPremium(isPremium: Boolean) {
        viewState.update { copy(proButtonVisible = !isPremium) }
    }

    /**
     * Only logs the state at debug level; it changes nothing.
     */
    internal fun appUpdateStateChanged(state: Any?) {
        Logger.d { "App update state: $state" }
    }

    /**
     * This handler and the other handlers launched without a dispatcher argument run on
     * viewModelScope's default dispatcher, which is the main thread.
     */
    fun onScanClick() {
        viewModelScope.launch { scanClickedJob(this@MainViewModel) }
    }

    fun onTabSelected(tabId: Int) {
        viewModelScope.launch { tabSelectedJob(tabId, this@MainViewModel) }
    }

    fun onProPlateClicked() {
        viewModelScope.launch { proPlateClickedJob(this@MainViewModel) }
    }

    fun onBalloonDismissed() {
        // Dismissing the balloon and the toolbar long click run on Dispatchers.Default, off the
        // main thread.
        viewModelScope.launch(Dispatchers.Default) { balloonDismissedJob(this@MainViewModel) }
    }

    fun onToolbarLongClicked() {
        viewModelScope.launch(Dispatchers.Default) { toolbarLongClickedJob(this@MainViewModel) }
    }

    fun onRestoreAfterRecreateView() {
        viewModelScope.launch { restoreAfterRecreateViewJob(this@MainViewModel) }
    }

    /** The next view after this one is a recreated view. */
    fun onViewDestroyed() {
        // Only clears the flag; no job is cancelled and no state is reset here.
        started = false
    }

    /**
     * Resume and pause are no-ops; the screen state does not depend on them.
     */
    fun onFragmentResumed() {
    }

    fun onFragmentPaused() {
    }

    /**
     * Gives callers a read-only StateFlow over viewState.state, so only this view model and its
     * jobs can write to it.
     */
    override fun uiState() = viewState.state.asStateFlow()
    /**
     * Passes the holder's effects stream through unchanged.
     */
    override fun effects() = viewState.effects()
}
