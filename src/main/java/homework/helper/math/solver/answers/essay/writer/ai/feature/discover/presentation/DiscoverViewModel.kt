package homework.helper.math.solver.answers.essay.writer.ai.feature.discover.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsAdapter
import app.ads.model.RewardAdRewarded
import banner.BannerAdStateFlow
import bannerstate.BannerAdLoading
import config.ConfigHolder
import connectivity.WebViewNavigator
import app.discover.events.AddBannerAdEvent
import app.discover.events.ChatMessageUiState
import app.discover.events.OpenGptChatEvent
import app.discover.events.ShowSubscriptionScreenEvent
import app.haptics.VibrationHelper
import homework.helper.math.solver.answers.essay.writer.ai.core.navigation.arguments.BANNER_STRIP_AD_PLACEMENT_ID
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl.GetPromptByIdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl.ShouldShowInterstitialAdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl.ShowInterstitialVideoUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.discover.domain.impl.CreateBannerAdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.discover.domain.impl.LoadPromptsUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.data.impl.AdsDataSource
import homework.helper.math.solver.answers.essay.writer.ai.lib.app.update.InAppUpdateManagerImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.InputSource
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement
import items.HistoryEntry
import items.PromptItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import render.ChatStateProvider
import subscription.hasActiveSubscription
import app.device.info.ResourceHelper
import usecases.ResetInterstitialNewSessionUseCase
import usecases.SavePromptIdUseCase

/**
 * View model for the discover screen; its state and one-shot events are exposed through
 * ChatStateProvider.
 */
class DiscoverViewModel internal constructor(
    private val hapticHelper: VibrationHelper,
    private val analyticsAdapter: AnalyticsAdapter,
    val configAdapter: ConfigHolder,
    private val inAppUpdateManager: InAppUpdateManagerImpl,
    private val loadPromptsUseCase: LoadPromptsUseCaseImpl,
    private val shouldShowInterstitialAdUseCase: ShouldShowInterstitialAdUseCaseImpl,
    private val savePromptIdUseCase: SavePromptIdUseCase,
    private val showInterstitialAdUseCase: ShowInterstitialVideoUseCaseImpl,
    private val bannerAdStateFlow: BannerAdStateFlow,
    private val createBannerAdUseCase: CreateBannerAdUseCaseImpl,
    private val getPromptByIdUseCase: GetPromptByIdUseCaseImpl,
    private val resetInterstitialNewSessionUseCase: ResetInterstitialNewSessionUseCase,
    private val billingRepository: BillingRepositoryImpl,
    val resourceProvider: ResourceHelper,
    private val adsFreeRequestRepository: AdsDataSource,
    internetConnectionManager: WebViewNavigator
) : ViewModel(), ChatStateProvider {

    var isFirstRun: Boolean = true
    /**
     * Starts with no prompts, no ad loading and no list bottom padding until a banner result
     * arrives.
     */
    val viewState = ViewStateHolder(
        ChatMessageUiState(
            proButtonVisible = false,
            noConnectionVisible = false,
            isBannerAdLoading = false,
            bannerAdState = BannerAdLoading,
            promptsListItem = emptyList(),
            promptListPaddingBottom = 0f,
        )
    )

    /** Hands the banner ad state to BannerStripCollector while the screen is resumed. */
    val bannerAdObserver = BannerAdObserver(this, bannerAdStateFlow)

    init {
        viewModelScope.launch {
            val prompts = loadPromptsUseCase()
            viewState.update { copy(promptsListItem = prompts) }
        }
        // The collection runs on the main thread for as long as viewModelScope lives, so it stops
        // when the view model is cleared.
        viewModelScope.launch(Dispatchers.Main) {
            // Sets up the banner once the connection is available
            internetConnectionManager.isConnected.collect { isConnected ->
                viewState.update { copy(noConnectionVisible = !isConnected) }
                if (isConnected) {
                    // Runs on every true emission, not just the first, so each reconnect requests
                    // and sends another banner.
                    setupBannerAd()
                }
            }
        }
    }

    /**
     * A cached banner view is shown without a loading state. Only a fresh one raises isBannerAdLoading,
     * which this method never clears. Ads start only without a subscription (AdsController), so a
     * subscriber gets no banner.
     */
    private suspend fun setupBannerAd() {
        if (billingRepository.hasActiveSubscription()) return
        val adResult = createBannerAdUseCase.invoke()
        if (!adResult.isAdViewCached) {
            viewState.update { copy(isBannerAdLoading = true) }
        }
        // The event is sent whether or not the view was cached, after the loading flag is set.
        viewState.emit(AddBannerAdEvent(adResult))
    }

    /**
     * Called on every view creation. A recreated view lost the banner with its container, so the
     * (cached) banner view is sent again; the first view gets it from the connection collector.
     */
    fun onRestoreAfterRecreateView() {
        if (isFirstRun) return
        viewModelScope.launch(Dispatchers.Main) { setupBannerAd() }
    }

    /** Hides the banner strip; the list keeps only its bottom spacing. */
    fun collapseBannerStrip() {
        viewState.update {
            copy(isBannerAdLoading = false, promptListPaddingBottom = resourceProvider.dimension(2131166134))
        }
    }

    /** The banner strip opens the paywall with the BannerStripAd placement. */
    fun onBannerPlateClicked() {
        // The work runs on the default dispatcher.
        viewModelScope.launch(Dispatchers.Default) {
            viewState.emit(ShowSubscriptionScreenEvent(HtmlRouterPlacement.BannerStripAd(BANNER_STRIP_AD_PLACEMENT_ID)))
        }
    }

    /**
     * Opens the GPT chat with the tapped prompt, after an interstitial when one is due; headers are
     * not prompts and are ignored.
     */
    fun onPromptClicked(item: HistoryEntry) {
        if (item !is PromptItem) return
        viewModelScope.launch {
            hapticHelper.vibrateClick()
            val prompt = getPromptByIdUseCase(item.itemId.toInt()) ?: return@launch
            if (shouldShowInterstitialAdUseCase.invoke(prompt) &&
                showInterstitialAdUseCase() is RewardAdRewarded
            ) {
                savePromptIdUseCase(prompt.id)
                adsFreeRequestRepository.updateAndRetrieveInterstitialVideoWatchedCount()
            }
            resetInterstitialNewSessionUseCase()
            viewState.emit(
                OpenGptChatEvent(
                    TaskInput.OpenAIInput(
                        promptId = prompt.id,
                        gptModel = configAdapter.getAiModel(),
                        inputSource = InputSource.MAIN,
                    )
                )
            )
        }
    }

    override fun uiState(): StateFlow<ChatMessageUiState> {
        // Read-only view, so collectors cannot write the state.
        return viewState.state.asStateFlow()
    }

    override fun effects(): Flow<Any> {
        return viewState.effects()
    }
}
