package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

import actions.ChatAction
import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import billing.hasActiveSubscription
import app.callback.SuspendCallbackHolder
import chatitems.BotMessageItem
import chat.messages.ChatItem
import chat.messages.ChatMessage
import chatitems.ErrorableChatItem
import chat.messages.TypingItem
import app.chat.message.ChatRequest
import app.chat.message.ImageUserMessage
import chatmessages.TextUserMessage
import render.ChatStateProvider
import chattype.ChatType
import chattype.resolveChatType
import completion.ChatSettingsProvider
import errors.NoInternetError
import errors.ServerError
import app.chat.gpt.PaywallState
import gptchat.ShowErrorHint
import gptchat.ShowInAppRateReviewUI
import app.chat.gpt.ShowNativeRateEvent
import app.haptics.VibrationHelper
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatHistoryInteractorImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatHistoryUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatMessageUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatPromptUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatReplyUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatSessionUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.rate.model.RateType
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.data.impl.AdsDataSource
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.impl.InAppReviewManagerImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.exceptions.SolvoApiException
import homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.data.impl.SubscriptionLimitRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import app.prompts.tree.Prompt
import providers.CurrentTimeProvider
import app.device.info.ResourceHelper

internal class GptScanChatViewModel(
    private val taskInput: TaskInput.OpenAIInput,
    private val analyticsAdapter: AnalyticsTracker,
    private val hapticHelper: VibrationHelper,
    private val retrofitRetryHandler: SuspendCallbackHolder<Unit>,
    private val inAppReviewManager: InAppReviewManagerImpl,
    private val generateChatIdUseCase: ChatSessionUseCase,
    private val chatHistoryInteractor: ChatHistoryInteractorImpl,
    private val getPromptByIdUseCase: ChatRepositoryImpl,
    private val showRewardedVideoUseCase: ChatReplyUseCase,
    private val showInterstitialAdUseCase: ChatHistoryUseCase,
    private val shouldShowInterstitialAdUseCase: ChatMessageUseCase,
    private val getRateTypeUseCase: ChatPromptUseCase,
    private val getCompletionUseCase: ChatSettingsProvider,
    private val currentTimeProvider: CurrentTimeProvider,
    private val resourceProvider: ResourceHelper,
    private val adsFreeRequestRepository: AdsDataSource,
    private val billingRepository: BillingRepositoryImpl,
    private val subscriptionLimitRepository: SubscriptionLimitRepositoryImpl,
) : ViewModel(), ChatStateProvider {

    private val viewState = ViewStateHolder(
        initialState = PaywallState(
            items = emptyList(),
            isLoading = false,
            isSolveAnotherTaskVisible = false,
            feedbackButtons = Pair(true, true),
            inputText = "",
        ),
    )

    private var chatId: String = ""

    private var currentTask: Prompt? = null

    /**
     * Starts as a standalone Job tied to no launch, so the first cancel touches no ad.
     */
    private var interstitialAdJob: Job = Job()

    private var errorItem: ChatMessage? = null

    /**
     * The order matters: chatId must be set before history is loaded and before any message is
     * built, and currentTask before the request, because resolveBotMessage dereferences it with
     * !!.
     */
    init {
        viewModelScope.launch {
            chatId = generateChatIdUseCase.createNewChat(taskInput = taskInput)
            currentTask = getPromptByIdUseCase.getPromptById(id = taskInput.promptId)
            loadChatHistory()
            addUserMessage(text = taskInput.text)
        }
    }

    private suspend fun loadChatHistory() {
        val items = chatHistoryInteractor.loadHistory(chatId = chatId)
        viewState.reduce { it.copy(items = items) }
    }

    private suspend fun resolveBotMessage(messages: List<ChatItem>) {
        // Appends a typing indicator to the current items; the fallback colour applies only when
        // no prompt is loaded.
        val userMessageWithLoading = getState().items + TypingItem(
            time = currentTimeProvider.getCurrentTimeMillis(),
            chatId = chatId,
            chatColor = currentTask?.color ?: "#181818",
        )
        viewState.reduce {
            it.copy(
                items = userMessageWithLoading,
                isLoading = true,
            )
        }

        val request = ChatRequest(
            prompt = currentTask!!,
            model = taskInput.gptModel,
            messages = messages,
        )
        getCompletionUseCase.complete(
            request = request,
        ).fold(
            onSuccess = { message ->
                val chatItems = removeLoadingItems(items = getState().items) + BotMessageItem(
                    time = message.time,
                    content = message.content,
                    chatId = message.chatId,
                    color = "#181818",
                )

                viewState.reduce {
                    it.copy(
                        items = chatItems,
                        isLoading = false,
                    )
                }

                completeResolveBotMessage()

                retrofitRetryHandler.callback = null

                chatHistoryInteractor.save(
                    promptId = taskInput.promptId,
                    markdown = false,
                    items = chatItems,
                )

                viewState.reduce {
                    it.copy(isSolveAnotherTaskVisible = true)
                }
            },
            onFailure = { throwable ->
                retrofitRetryHandler.callback = {
                    resolveBotMessage(
                        messages = messages,
                    )
                }
                val messageItem = getState().items.last { it is ChatMessage }
                val errorMarkedItems = if (messageItem is ChatMessage) {
                    // The typing indicator is removed in both branches, so a failed request never
                    // leaves one behind.
                    removeLoadingItems(items = getState().items).markErrorModifiable(
                        messageItem = messageItem,
                        isModifiable = true,
                    )
                } else {
                    removeLoadingItems(items = getState().items)
                }

                viewState.reduce {
                    it.copy(
                        items = errorMarkedItems,
                        isLoading = false,
                    )
                }

                processError(error = throwable)
            },
        )
    }

    private suspend fun completeResolveBotMessage() {
        trackSolveTaskEvent()

        // Solve limits are counted only when a prompt is loaded and there is no active
        // subscription.
        if (currentTask != null && !billingRepository.hasActiveSubscription()) {
            subscriptionLimitRepository.updateSolveTaskLimits()
        }

        hapticHelper.vibratePrimary()

        // Runs after every successful reply, offering a rating prompt or else an interstitial ad.
        handleRateReview(placement = RatePlacement.ABOVE_SOLVING_TASK)
    }

    private suspend fun trackSolveTaskEvent() {
        // Analytics calls run on the IO dispatcher so they stay off the main thread.
        withContext(Dispatchers.IO) {
            analyticsAdapter.trackSolveTaskEvent()
        }
    }

    private suspend fun trackAlertErrorEvent() {
        withContext(Dispatchers.IO) {
            analyticsAdapter.trackAlertErrorEvent()
        }
    }

    suspend fun handleAction(message: ChatMessage, action: ChatAction, isSelected: Boolean) {
        // Replaces items equal to message with a copy that has the action applied or cleared.
        viewState.reduce { state ->
            state.copy(
                items = state.items.map { item ->
                    if (item == message) message.withAction(action, isSelected) else item
                },
            )
        }

        // Deselecting only needs the update above; selecting is shown for 1500 ms and then
        // cleared.
        if (!isSelected) {
            return
        }

        val messageId = message.id
        // The item in state is now a copy made by withAction, so it no longer equals message; the
        // reset below matches by id instead.
        delay(1500L)

        viewState.reduce { state ->
            state.copy(
                items = state.items.map { item ->
                    if (item is ChatMessage && item.id == messageId) item.withAction(action, false) else item
                },
            )
        }
    }

    private suspend fun handleRateReview(placement: RatePlacement, action: (() -> Unit)? = null) {
        val shouldShowRateDialog = withContext(Dispatchers.IO) {
            inAppReviewManager.shouldShowRateDialog(placement)
        }

        // When no rating dialog is due, the interstitial path is taken instead, so one placement
        // never shows both.
        if (!shouldShowRateDialog) {
            maybeShowInterstitialAd(placement = placement, action = action)
            return
        }

        when (getRateTypeUseCase.getRateType(placement)) {
            RateType.FREE_NATIVE -> {
                Logger.d("initialize show InApp rate review UI")
                // The callback travels with the effect, so the screen decides when to run it.
                viewState.effect(ShowInAppRateReviewUI(
                    ratePlacement = placement,
                    callback = action
                ))
            }
            RateType.STORE_RATE -> {
                Logger.d("initialize show Inapp Review")
                viewState.effect(ShowNativeRateEvent(
                    ratePlacement = placement,
                    callback = action
                ))
            }
            else -> {
                maybeShowInterstitialAd(placement = placement, action = action)
            }
        }
    }

    private suspend fun maybeShowInterstitialAd(
        placement: RatePlacement,
        action: (() -> Unit)?
    ){

        // Interstitials only belong to ABOVE_SOLVING_TASK; any other placement just runs the
        // action at once.
        if (placement != RatePlacement.ABOVE_SOLVING_TASK) {
            action?.invoke()
            return
        }

        Logger.d("showInterstitialAd")

        val isShowAds = shouldShowInterstitialAdUseCase.shouldShowInterstitialAd()

        if (!isShowAds)
            return

        Logger.d("maybeShowInterstitialAd")

        // Cancelling the previous launch keeps at most one interstitial job running from this view
        // model.
        if (interstitialAdJob.isActive){
            interstitialAdJob.cancel()
        }

        interstitialAdJob = showInterstitialAd()
    }

    /**
     * Launched in viewModelScope, so it is cancelled when the view model is cleared.
     */
    private fun showInterstitialAd() = viewModelScope.launch {
        showInterstitialAdUseCase.showInterstitialAd()
    }

    fun onShowSolveAnotherTask(status: Boolean) {
        viewModelScope.launch {
            viewState.reduce { it.copy(isSolveAnotherTaskVisible = status) }
        }
    }

    private suspend fun addUserMessage(text: String) {
        // Only TEXT and IMAGE are supported; any other type throws inside the init coroutine.
        val messages = when (taskInput.resolveChatType()) {
            ChatType.TEXT -> listOf(
                TextUserMessage(
                    chatId = chatId,
                    texts = listOf(text),
                    time = currentTimeProvider.getCurrentTimeMillis(),
                ),
            )

            ChatType.IMAGE -> listOf(
                ImageUserMessage(
                    chatId = chatId,
                    imageUri = taskInput.imageUri!!,
                    time = currentTimeProvider.getCurrentTimeMillis(),
                ),
            )

            else -> throw IllegalStateException(
                "Unsupported chat type: ${taskInput.resolveChatType()}"
            )
        }

        resolveBotMessage(
            messages = messages,
        )
    }

    private suspend fun processError(error: Throwable) {
        trackAlertErrorEvent()

        hapticHelper.vibratePrimary()

        // Only a missing connection gets its own hint; every other error, including other API
        // errors, is shown as a server error.
        when(error){
            is SolvoApiException.NoInternetConnectionException -> {
                viewState.effect(ShowErrorHint(errorType = NoInternetError))
            }
            else -> {
                viewState.effect(ShowErrorHint(errorType = ServerError))
            }
        }
    }

    // Drops the typing indicator items
    private fun removeLoadingItems(items: List<ChatItem>) = items.filter { it !is TypingItem }

    /**
     * Every item equal to messageItem is marked; the cast throws ClassCastException if such an
     * item is not an ErrorableChatItem.
     */
    private fun List<ChatItem>.markErrorModifiable(
        messageItem: ChatMessage,
        isModifiable: Boolean,
    ) = map { item ->
        if (item == messageItem) {
            (item as ErrorableChatItem).markErrorModifiable(isModifiable)
        } else {
            item
        }
    }

    override fun getCurrentState() = viewState.effects()

    fun getState(): PaywallState = viewState.state.value

    override fun getViewStateFlow() = viewState.state.asStateFlow()

}
