/*
 * Drives a chat screen that sends one recognised task (text or image) to a completion service and
 * shows the reply. At start it sets the chat id, loads the prompt and stored history, and, unless
 * the chat was reopened from history, appends the user's task and calls resolveBotMessage. That
 * method shows a typing item and awaits the completion, then either appends the answer and saves
 * the chat, or marks the user's item as failed and keeps a retry in retrofitRetryHandler. After an
 * answer, the rate-review step either emits a review event or falls through to the interstitial ad
 * step, and all screen data and one-off events go through viewState.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

import actions.ChatAction
import app.analytics6.AnalyticsTracker
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import billing.isPremium
import app.callback.SuspendCallbackHolder
import chat.messages.BotMathExpressionMessageItem as BotMessageItem
import chat.messages.ChatItem
import chat.messages.ChatMessage
import chat.messages.ErrorableItem as ErrorableChatItem
import chat.messages.ImageUserMessageItem
import chat.messages.MathExpressionMessageItem
import chat.messages.TypingItem
import app.chat.message.ChatRequest
import app.chat.message.ImageUserMessage
import app.chat.message.TextUserMessage
import app.chat.gpt.NavigateToCamera
import app.chat.gpt.NavigateToSnBanner
import render.ChatStateProvider
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.ChatType
import chat.taskinput.resolveChatType
import completion.ChatSettingsProvider
import errors.NoInternetError
import errors.ServerError
import app.chat.gpt.PaywallState
import app.chat.events.ShowErrorEvent as ShowErrorHint
import app.chat.gpt.RatePlacementRequest as ShowInAppRateReviewUI
import chatstate.ShowInAppReviewEvent as ShowNativeRateEvent
import app.haptics.VibrationHelper
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatHistoryInteractorImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ShowInterstitialVideoUseCaseImpl as ChatHistoryUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ShouldShowInterstitialAdUseCaseImpl as ChatMessageUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.GetRateTypeUseCaseImpl as ChatPromptUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.GetPromptByIdUseCaseImpl as ChatRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ShowRewardedVideoUseCaseImpl as ChatReplyUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.GenerateChatIdUseCaseImpl as ChatSessionUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text.withAction
import homework.helper.math.solver.answers.essay.writer.ai.feature.rate.RateType
import ads.AdsManager as AdsDataSource
import app.ads.model.RewardAdRewarded
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.data.impl.AdsDataSource as AdsCountDataSource
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.InputSource
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.impl.InAppReviewManagerImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.exceptions.SolvoApiException
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement
import homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.data.impl.SubscriptionLimitRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import app.prompts.tree.Prompt
import provider.TimeProvider as CurrentTimeProvider
import app.device.info.ResourceHelper

internal class GptScanChatViewModel(
    internal val taskInput: TaskInput.OpenAIInput,
    internal val analyticsAdapter: AnalyticsTracker,
    private val hapticHelper: VibrationHelper,
    private val retrofitRetryHandler: SuspendCallbackHolder,
    internal val inAppReviewManager: InAppReviewManagerImpl,
    private val generateChatIdUseCase: ChatSessionUseCase,
    private val chatHistoryInteractor: ChatHistoryInteractorImpl,
    private val getPromptByIdUseCase: ChatRepositoryImpl,
    internal val showRewardedVideoUseCase: ChatReplyUseCase,
    private val showInterstitialAdUseCase: ChatHistoryUseCase,
    private val shouldShowInterstitialAdUseCase: ChatMessageUseCase,
    private val getRateTypeUseCase: ChatPromptUseCase,
    private val getCompletionUseCase: ChatSettingsProvider,
    private val currentTimeProvider: CurrentTimeProvider,
    private val resourceProvider: ResourceHelper,
    private val adsFreeRequestRepository: AdsDataSource,
    private val billingRepository: BillingRepositoryImpl,
    private val subscriptionLimitRepository: SubscriptionLimitRepositoryImpl,
    internal val adsDataSource: AdsCountDataSource,
) : ViewModel(), ChatStateProvider {

    /**
     * Starts with no items, the solve-task button hidden and an empty chat name; the success
     * branch of resolveBotMessage is the only place here that turns the button on.
     */
    internal val viewState = ViewStateHolder(
        PaywallState(
            items = emptyList(),
            isSolveTaskButtonVisible = false,
            scrollToTop = false,
            bookmarkPair = Pair(true, true),
            nameChat = "",
        ),
    )

    /**
     * Empty until the init coroutine assigns it; history loading and every message built here
     * carry this id, so they must run after that assignment.
     */
    private var chatId: String = ""

    internal var currentTask: Prompt? = null

    /**
     * A fresh Job() stays active until it is cancelled, so the first interstitial cancels it; it
     * has no children, so this stops no work. Afterwards it holds the coroutine of the latest
     * interstitial.
     */
    private var interstitialAdJob: Job = Job()

    private var errorItem: ChatMessage? = null

    /**
     * The answer whose dislike options were opened, handled once by OnDislikeOptionSuccessCoroutine.
     * This chat opens no dislike options (no route from it), so it stays null.
     */
    internal var pendingMessage: ChatMessage? = null

    init {
        // Order matters: chatId is set before history is loaded and messages are built, and
        // currentTask before resolveBotMessage dereferences it with !!. History is loaded before
        // the user's item is added because loadChatHistory replaces the whole list and would drop
        // that item.
        viewModelScope.launch {
            // A chat reopened from History keeps its id and shows its stored messages; its task
            // was answered before it was saved, so it is not asked again.
            chatId = taskInput.chatId ?: generateChatIdUseCase()
            currentTask = getPromptByIdUseCase(taskInput.promptId)
            loadChatHistory()
            if (taskInput.inputSource != InputSource.HISTORY) addUserMessage(text = taskInput.latex.orEmpty())
        }
    }

    private suspend fun loadChatHistory() {
        val items = chatHistoryInteractor.load(chatId = chatId)
        // Overwrites the items rather than appending, so anything already in the list is replaced
        // by the stored chat.
        viewState.update { copy(items = items) }
    }

    /**
     * Sends messages and turns the outcome into list changes; it reads getState() afresh after
     * each suspension, so items changed while the request was running are kept.
     */
    private suspend fun resolveBotMessage(messages: List<app.chat.message.ChatMessage>) {
        // The typing item goes after the items already shown, which include the user's task added
        // by addUserMessage, and uses the prompt's color or "#181818" when there is no prompt.
        val userMessageWithLoading = getState().items + TypingItem(
            timestamp = currentTimeProvider.currentTimeMillis(),
            chatId = chatId,
            hexColor = currentTask?.color ?: "#181818",
        )
        viewState.update {
            copy(
                items = userMessageWithLoading,
            )
        }

        // currentTask must be set here: the init coroutine loads it before any request, and a null
        // prompt makes the !! throw.
        val request = ChatRequest(
            prompt = currentTask!!,
            gptModel = taskInput.gptModel,
            messages = messages,
        )
        // On success every TypingItem is dropped and the reply appended with the returned
        // timestamp and chat id. Tracking, limits, haptics and the rate-review step then run, and
        // the stored retry is cleared so a later tap on an error mark cannot resend an answered
        // request. The list as it was at that moment is then saved, not bookmarked.
        getCompletionUseCase(
            request,
        ).fold(
            onSuccess = { message ->
                val chatItems = removeLoadingItems(items = getState().items) + BotMessageItem(
                    timestamp = message.timestamp,
                    content = message.text,
                    chatId = message.chatId,
                    hexColor = "#181818",
                )

                viewState.update {
                    copy(
                        items = chatItems,
                    )
                }

                completeResolveBotMessage()

                retrofitRetryHandler.callback = null

                chatHistoryInteractor.save(
                    promptId = taskInput.promptId,
                    isBookmark = false,
                    items = chatItems,
                )

                viewState.update {
                    // The solve-task button appears only after the chat has been saved.
                    copy(isSolveTaskButtonVisible = true)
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
                    // On failure the retry stored above repeats this call with the same messages,
                    // so a tap on the error mark shows a new typing item and sends the identical
                    // request. The last ChatMessage in the list gets the error flag; last throws
                    // NoSuchElementException when there is none, and markErrorModifiable needs the
                    // item to be an ErrorableChatItem.
                    removeLoadingItems(items = getState().items).markErrorModifiable(
                        messageItem = messageItem,
                        isModifiable = true,
                    )
                } else {
                    removeLoadingItems(items = getState().items)
                }

                viewState.update {
                    // Example: with no connection the typing item is removed, the user's item is
                    // flagged, and processError emits a NoInternetError hint.
                    copy(
                        items = errorMarkedItems,
                    )
                }

                processError(error = throwable)
            },
        )
    }

    private suspend fun completeResolveBotMessage() {
        trackSolveTaskEvent()

        // Free-request limits are consumed only for non-premium users and only when a prompt was
        // loaded.
        if (currentTask != null && !billingRepository.isPremium()) {
            subscriptionLimitRepository.updateSolveTaskLimits()
        }

        hapticHelper.vibratePrimary()

        // No action is passed, so when no review is due this ends in maybeShowInterstitialAd for
        // the post-answer placement.
        handleRateReview(placement = RatePlacement.ABOVE_SOLVING_TASK)
    }

    private suspend fun trackSolveTaskEvent() {
        // Both tracking helpers run on Dispatchers.IO, and the caller suspends until they finish.
        withContext(Dispatchers.IO) {
            solveTaskTrack()
        }
    }

    private suspend fun trackAlertErrorEvent() {
        withContext(Dispatchers.IO) {
            analyticsAdapter.trackAlertError(taskInput)
        }
    }

    suspend fun handleAction(message: ChatMessage, action: ChatAction, isSelected: Boolean) {
        // Replaces items equal to message with a copy that has the action's selection switched.
        viewState.update {
            copy(
                items = items.map { item ->
                    if (item == message) message.withAction(action, isSelected) else item
                },
            )
        }

        // A lasting switch only needs the update above; a temporary one is shown for 1500 ms and
        // then switched back.
        if (!isSelected) {
            return
        }

        val messageId = message.timestamp
        delay(1500L)

        // After the first update the item on screen is a copy made by withAction and no longer
        // equals message, so the reset finds it by timestamp. Every ChatMessage with that
        // timestamp is switched back, and if the item left the list meanwhile nothing changes.
        viewState.update {
            copy(
                items = items.map { item ->
                    if (item is ChatMessage && item.timestamp == messageId) item.withAction(action, false) else item
                },
            )
        }
    }

    private suspend fun handleRateReview(placement: RatePlacement, action: (() -> Unit)? = null) {
        val shouldShowRateDialog = withContext(Dispatchers.IO) {
            inAppReviewManager.shouldShowRateDialog(placement)
        }

        if (!shouldShowRateDialog) {
            maybeShowInterstitialAd(placement = placement, action = action)
            return
        }

        // With a review due, FREE_NATIVE emits ShowInAppRateReviewUI, STORE_RATE emits
        // ShowNativeRateEvent, and any other rate type goes to the interstitial step. In both
        // events action travels as onReviewFinished, so the screen runs it once the review ends.
        when (getRateTypeUseCase(placement)) {
            RateType.FREE_NATIVE -> {
                Logger.d(LogTopic.NONE) { "initialize show InApp rate review UI" }
                viewState.emit(ShowInAppRateReviewUI(
                    ratePlacement = placement,
                    onReviewFinished = action
                ))
            }
            RateType.STORE_RATE -> {
                Logger.d(LogTopic.NONE) { "initialize show Inapp Review" }
                viewState.emit(ShowNativeRateEvent(
                    ratePlacement = placement,
                    onReviewFinished = action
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

        // Only ABOVE_SOLVING_TASK can lead to an interstitial. Any other placement, such as a
        // close, runs action at once and returns; for ABOVE_SOLVING_TASK, action is not run here.
        if (placement != RatePlacement.ABOVE_SOLVING_TASK) {
            action?.invoke()
            return
        }

        Logger.d(LogTopic.NONE) { "showInterstitialAd" }

        val isShowAds = shouldShowInterstitialAdUseCase()

        if (!isShowAds)
            return

        Logger.d(LogTopic.NONE) { "maybeShowInterstitialAd" }

        // Cancelling a running job first keeps at most one interstitial coroutine in flight.
        if (interstitialAdJob.isActive){
            interstitialAdJob.cancel()
        }

        interstitialAdJob = showInterstitialAd()
    }

    /**
     * Launched in viewModelScope so it outlives the caller and can be cancelled through
     * interstitialAdJob; tracking happens only when the use case returns RewardAdRewarded.
     */
    private fun showInterstitialAd() = viewModelScope.launch {
        if (showInterstitialAdUseCase() is RewardAdRewarded) interstitialTrack()
    }

    /**
     * "Solve another task": a subscriber or a user with free requests left goes to the camera, the
     * others to the paywall (placement Limits).
     */
    fun onSolveAnotherTask() {
        viewModelScope.launch {
            hapticHelper.vibrateClick()
            val isAvailable = withContext(Dispatchers.IO) {
                // Runs on Dispatchers.IO. isPremium is checked first and short-circuits, so the
                // limit repository is asked only for non-premium users.
                billingRepository.isPremium() || subscriptionLimitRepository.isSolveTaskAvailable()
            }
            viewState.emit(
                if (isAvailable) NavigateToCamera(taskInput.promptId) else NavigateToSnBanner(HtmlRouterPlacement.Limits())
            )
        }
    }

    /** A message marked with an error is sent again: the mark is cleared and the stored retry runs. */
    fun onItemClicked(message: ChatMessage) {
        viewModelScope.launch {
            // Items without an error flag are ignored. The flag is cleared before invokeCallback
            // so the resent request starts from an unmarked item; if it fails again, the failure
            // branch flags the item again.
            if (message !is ErrorableChatItem || !message.hasError) return@launch
            viewState.update { copy(items = items.markErrorModifiable(message, false)) }
            retrofitRetryHandler.invokeCallback()
        }
    }

    /** The screen's close (back or the toolbar's icon); [onClose] leaves it after the review flow. */
    fun onCloseChatScreen(onClose: () -> Unit) {
        // This and the later handlers build their helper object with this view model and run it in
        // viewModelScope, so the work is cancelled when the view model is cleared.
        viewModelScope.launch { OnCloseChatScreenCoroutine(this@GptScanChatViewModel, onClose)() }
    }

    internal suspend fun closeWithAppReview(placement: RatePlacement, onClose: () -> Unit) {
        // With a placement other than ABOVE_SOLVING_TASK and no review due, onClose runs at once;
        // when a review event is emitted, onClose goes with it as onReviewFinished.
        handleRateReview(placement = placement, action = onClose)
    }

    /** The store's review (the rate dialog's rate, or the native review), then [onReviewFinished]. */
    fun onStartAppReview(activity: FragmentActivity, placement: RatePlacement, onReviewFinished: (() -> Unit)?) {
        viewModelScope.launch {
            // Both lambdas given to launchRate call onReviewFinished, so the caller continues the
            // same way whichever one launchRate calls.
            inAppReviewManager.launchRate(activity, placement, onLimit = { onReviewFinished?.invoke() }) { onReviewFinished?.invoke() }
        }
    }

    fun onCancelAppReview(placement: RatePlacement) {
        viewModelScope.launch { OnCancelAppReviewCoroutine(this@GptScanChatViewModel, placement)() }
    }

    fun onDismissAppReview(placement: RatePlacement, onDismiss: (() -> Unit)?) {
        viewModelScope.launch { OnDismissAppReviewCoroutine(this@GptScanChatViewModel, placement, onDismiss)() }
    }

    /** The paywall's answer: the user chose to watch the rewarded ad of [bannerId]. */
    fun onShowRewardedAdClicked(bannerId: String) {
        viewModelScope.launch { OnShowRewardedAdClickedCoroutine(this@GptScanChatViewModel, bannerId)() }
    }

    fun onDislikeOptionSuccess(isSuccessful: Boolean) {
        viewModelScope.launch { OnDislikeOptionSuccessCoroutine(this@GptScanChatViewModel, isSuccessful)() }
    }

    fun onActionClicked(message: ChatMessage, action: ChatAction) {
        // An action click is always temporary: isSelected is true, so handleAction undoes the
        // change after 1500 ms.
        viewModelScope.launch { handleAction(message, action, true) }
    }

    /** The user's task is on screen; the answer was asked for when the chat opened, so nothing waits on it. */
    fun onUserRequestReady() = Unit

    fun onShowSolveAnotherTask(status: Boolean) {
        viewModelScope.launch { OnShowSolveAnotherTaskCoroutine(this@GptScanChatViewModel, status)() }
    }

    private suspend fun addUserMessage(text: String) {
        // Only TEXT (a recognised task's text comes as LATEX) and IMAGE are supported; any other
        // type throws inside the init coroutine. The task itself heads the chat.
        val time = currentTimeProvider.currentTimeMillis()
        // Both branches use one timestamp for the sent message and the chat item. addUserItem runs
        // inside also, before resolveBotMessage, so the typing item lands after the user's item.
        val messages = when (taskInput.resolveChatType()) {
            ChatType.TEXT, ChatType.LATEX -> listOf(
                TextUserMessage(
                    chatId = chatId,
                    text = text,
                    timestamp = time,
                ),
            ).also { addUserItem(MathExpressionMessageItem(time, chatId, text, currentTask?.color ?: "#181818", false)) }

            // An IMAGE chat needs a non-null imageUri; otherwise the !! throws.
            ChatType.IMAGE -> listOf(
                ImageUserMessage(
                    chatId = chatId,
                    imageUri = taskInput.imageUri!!,
                    timestamp = time,
                ),
            ).also { addUserItem(ImageUserMessageItem(time, chatId, taskInput.imageUri.toString(), currentTask?.color ?: "#181818", false)) }

            else -> throw IllegalStateException(
                "Unsupported chat type: ${taskInput.resolveChatType()}"
            )
        }

        resolveBotMessage(
            messages = messages,
        )
    }

    /**
     * Appends to the current list, so history loaded earlier is kept.
     */
    private fun addUserItem(item: ChatItem) = viewState.update { copy(items = items + item) }

    private suspend fun processError(error: Throwable) {
        // Tracking and a haptic cue come first; then a NoInternetConnectionException becomes
        // NoInternetError, and every other throwable becomes ServerError.
        trackAlertErrorEvent()

        hapticHelper.vibratePrimary()

        when(error){
            is SolvoApiException.NoInternetConnectionException -> {
                viewState.emit(ShowErrorHint(appError = NoInternetError))
            }
            else -> {
                viewState.emit(ShowErrorHint(appError = ServerError))
            }
        }
    }

    // Drops the typing indicator items
    private fun removeLoadingItems(items: List<ChatItem>) = items.filter { it !is TypingItem }

    /**
     * Replaces each item equal to messageItem with withError(isModifiable) and leaves the rest. A
     * matched item that is not an ErrorableChatItem makes the cast throw ClassCastException.
     * onItemClicked passes false to clear the flag, and the failure branch passes true to set it.
     */
    private fun List<ChatItem>.markErrorModifiable(
        messageItem: ChatMessage,
        isModifiable: Boolean,
    ) = map { item ->
        if (item == messageItem) {
            (item as ErrorableChatItem).withError(isModifiable)
        } else {
            item
        }
    }

    /**
     * Forwards the one-off events emitted through viewState, such as navigation, review and error
     * hints, to the screen.
     */
    override fun effects() = viewState.effects()

    /**
     * A snapshot of the current state; callers read it again after suspending rather than keep an
     * old list.
     */
    fun getState(): PaywallState = viewState.state.value

    /**
     * asStateFlow exposes the state as a read-only StateFlow, so the screen observes it but cannot
     * write to it.
     */
    override fun uiState() = viewState.state.asStateFlow()

}
