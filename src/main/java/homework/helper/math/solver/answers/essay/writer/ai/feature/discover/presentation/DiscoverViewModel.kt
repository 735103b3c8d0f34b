package homework.helper.math.solver.answers.essay.writer.ai.feature.discover.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import banner.BannerAdStateFlow
import banner.ChatSources
import config.LogReporter
import connectivity.WebViewNavigator
import app.discover.events.AddBannerAdEvent
import app.discover.events.ChatMessageUiState
import app.haptics.VibrationHelper
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.discover.domain.impl.CreateBannerAdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.discover.domain.impl.DiscoverSearchUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.discover.domain.impl.GetPromptByIdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.discover.domain.impl.LoadPromptsUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.discover.domain.impl.ShouldShowInterstitialAdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.data.impl.AdsDataSource
import homework.helper.math.solver.answers.essay.writer.ai.lib.app.update.AppUpdateManager
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import analytics2.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import render.ChatStateProvider
import app.device.info.ResourceHelper
import app.settings3.InterstitialAdSettingsHolder
import app.settings3.UserSettingsHolder

/**
 * View model for the discover screen; its state and one-shot events are exposed through
 * ChatStateProvider.
 */
internal class DiscoverViewModel(
    private val hapticHelper: VibrationHelper,
    private val analyticsAdapter: ImageLoader,
    private val configAdapter: LogReporter,
    private val inAppUpdateManager: AppUpdateManager,
    private val loadPromptsUseCase: LoadPromptsUseCaseImpl,
    private val shouldShowInterstitialAdUseCase: ShouldShowInterstitialAdUseCaseImpl,
    private val savePromptIdUseCase: UserSettingsHolder,
    private val showInterstitialAdUseCase: DiscoverSearchUseCase,
    private val bannerAdStateFlow: BannerAdStateFlow,
    private val createBannerAdUseCase: CreateBannerAdUseCaseImpl,
    private val getPromptByIdUseCase: GetPromptByIdUseCaseImpl,
    private val resetInterstitialNewSessionUseCase: InterstitialAdSettingsHolder,
    private val billingRepository: BillingRepositoryImpl,
    private val resourceProvider: ResourceHelper,
    private val adsFreeRequestRepository: AdsDataSource,
    internetConnectionManager: WebViewNavigator
) : ViewModel(), ChatStateProvider {

    private var isFirstRun: Boolean = true
    /**
     * Starts with no prompts, no ad loading and a zero banner height until a banner result
     * arrives.
     */
    private val viewState = ViewStateHolder(
        ChatMessageUiState(
            isIdChatStarted = false,
            isWaitingForResponse = false,
            isLoadingAd = false,
            chatDataSource = ChatSources.PROMPTS,
            promptsList = emptyList(),
            bannerAdHeight = 0f,
        )
    )

    init {
        // The collection runs on the main thread for as long as viewModelScope lives, so it stops
        // when the view model is cleared.
        viewModelScope.launch(Dispatchers.Main) {
            // Sets up the banner once the connection is available
            internetConnectionManager.isConnected.collect { isConnected ->
                if (isConnected) {
                    // Runs on every true emission, not just the first, so each reconnect requests
                    // and sends another banner.
                    setupBannerAd()
                }
            }
        }
    }

    /**
     * A cached banner view is shown without a loading state. Only a fresh one raises isLoadingAd,
     * which this method never clears.
     */
    private suspend fun setupBannerAd() {
        val adResult = createBannerAdUseCase.invoke()
        if (!adResult.isAdViewCached) {
            viewState.updateState { it.copy(isLoadingAd = true) }
        }
        // The event is sent whether or not the view was cached, after the loading flag is set.
        viewState.sendEvent(AddBannerAdEvent(adResult))
    }

    override fun observeUiState(): StateFlow<ChatMessageUiState> {
        // Read-only view, so collectors cannot write the state.
        return viewState.state.asStateFlow()
    }

    override fun getUiEvents(): Flow<Any> {
        return viewState.events()
    }
}
