package homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation

import analytics.CacheManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config3.NetworkClient
import app.device.info.AppConfigSource
import app.haptics.VibrationHelper
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.CheckProInfoBalloonUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.GetFreeRequestLeftUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.GetMathPromptIdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.GetPromptByIdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.MainHistoryUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.MainResultUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.SetProInfoBalloonShownUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.data.impl.AdsDataSource
import homework.helper.math.solver.answers.essay.writer.ai.lib.app.update.AppUpdateManager
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import render.ChatStateProvider
import reward.ConnectivityObserver
import app.main.screen.MainUiState
import app.settings.holder.ApiErrorMapper
import app.settings.holder.AuthInterceptor
import app.settings.holder.ResponseParser
import app.settings.holder.ReviewUseCase

class MainViewModel constructor(
    private val savedStateHandle: SavedStateHandle,
    private val hapticHelper: VibrationHelper,
    private val analyticsAdapter: CacheManager,
    private val configAdapter: NetworkClient,
    private val inAppUpdateManager: AppUpdateManager,
    private val getMathPromptIdUseCase: GetMathPromptIdUseCaseImpl,
    private val getFirstMainScreenShownUseCase: ReviewUseCase,
    private val shouldShowInterstitialAdUseCase: MainResultUseCase,
    private val resetInterstitialNewSessionUseCase: ApiErrorMapper,
    private val savePromptIdUseCase: ResponseParser,
    private val getPromptByIdUseCase: GetPromptByIdUseCaseImpl,
    private val showInterstitialAdUseCase: MainHistoryUseCase,
    val getFreeRequestLeftUseCase: GetFreeRequestLeftUseCaseImpl,
    private val setMainScreenShownUseCase: AuthInterceptor,
    val checkProInfoBalloonUseCase: CheckProInfoBalloonUseCaseImpl,
    private val setProInfoBalloonShownUseCase: SetProInfoBalloonShownUseCaseImpl,
    private val billingRepository: BillingRepositoryImpl,
    private val inviteRewardFlow: ConnectivityObserver,
    private val adsFreeRequestRepository: AdsDataSource,
    androidNotificationEnableProvider: AppConfigSource
) : ViewModel(), ChatStateProvider {
    /**
     * freeRequestLeft starts at -1 and stays there until a collector writes the count from
     * getFreeRequestLeftUseCase.
     */
    val viewState = ViewStateHolder(
        MainUiState(
            freeRequestLeft = -1,
            showProBalloon = false,
            isNotificationEnabled = false
        )
    )
    private var started = true

    init {
        // Each collect suspends for as long as its flow stays open, so the two run in separate
        // child coroutines. Run in sequence, the second would never start while the first flow is
        // open. Both stop when viewModelScope is cancelled.
        viewModelScope.launch(Dispatchers.Main) {
            launch {
                // Kind 0 means this flow must emit Booleans, or the cast in MainCollector fails.
                getFirstMainScreenShownUseCase()
                    .collect(MainCollector(this@MainViewModel, 0))
            }

            launch {
                // Kind 1 means these values are cast to UiEvent.
                inviteRewardFlow.collect(MainCollector(this@MainViewModel, 1))
            }
        }
    }

    /**
     * Each read wraps the same underlying state in a new read-only StateFlow.
     */
    override val uiState get() = viewState.state.asStateFlow()
    override val events get() = viewState.effects()
}
