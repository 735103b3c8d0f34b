/*
 * Runs one chat screen's conversation with a completion service, keeping all screen state in a
 * single view-state holder and sending one-off UI events through it. Startup loads the prompt,
 * fixes the chat id, then either restores stored messages or shows a greeting. User input first
 * goes through the prompt's scripted questions, then through free chat, which is gated by premium,
 * reward or subscription-limit checks. A reply is shown as a typing item, replaced by a bot item,
 * and extended chunk by chunk until finished. A finished reply triggers analytics, haptics, a
 * possible rate dialog or interstitial ad, and a history save.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

import actions.ChatAction
import actions.CopyAction
import actions.ReplyAction
import actions.ReportAction
import actions.ShareAction
import ads.AdsManager
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.data.impl.AdsDataSource
import app.analytics6.AnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.events.ChatUiState
import app.chat.events.GptChatMessagesUpdater
import app.chat.events.GptChatSuggestionUpdater
import chatstate.DismissAdEvent
import chatstate.GreetingEvent
import app.chat.events.ScrollToBottomEvent
import app.chat.events.ShowCustomRateEvent
import app.chat.events.ShowErrorEvent
import chatstate.ShowInAppReviewEvent
import completion.ChatSettingsProvider
import app.device.info.ResourceHelper
import errors.GenericError
import errors.NoInternetError
import homework.helper.math.solver.answers.essay.writer.ai.R
import billing.isPremium
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatHistoryInteractorImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.GenerateChatIdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.GetPromptByIdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.GetRateTypeUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ShouldShowInterstitialAdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ShowInterstitialVideoUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ShowRewardedVideoUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.InputSource
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.impl.InAppReviewManagerImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.Message
import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.exceptions.SolvoApiException
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.data.impl.SubscriptionLimitRepositoryImpl
import chat.messages.ActionableItem
import chat.messages.BotMessageItem
import chat.messages.ChatItem
import chat.messages.ChatMessage
import chat.messages.GreetItem
import chat.messages.PromptAnswerItem
import chat.messages.TypingItem
import chat.messages.UserMessageItem
import logging.Logger
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import app.prompts.tree.Prompt
import render.ChatStateProvider
import app.chat.message.BotMessage
import app.chat.message.ChatRequest
import app.chat.message.PromptAnswer
import app.chat.message.ChatMessage as RequestMessage
import app.chat.message.TextUserMessage
import app.callback.SuspendCallbackHolder
import app.haptics.VibrationHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import provider.TimeProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Exposes its state through ChatStateProvider, so the screen observes uiState and effects rather
 * than calling getters. Most work happens in suspend functions that callers launch, while the
 * public click handlers launch on viewModelScope themselves.
 */
internal class GptChatViewModel(
    internal val taskInput: TaskInput.OpenAIInput,
    internal val analyticsAdapter: AnalyticsTracker,
    val hapticHelper: VibrationHelper,
    internal val inAppReviewManager: InAppReviewManagerImpl,
    private val generateChatIdUseCase: GenerateChatIdUseCaseImpl,
    internal val chatHistoryInteractor: ChatHistoryInteractorImpl,
    private val getPromptByIdUseCase: GetPromptByIdUseCaseImpl,
    internal val showRewardedVideoUseCase: ShowRewardedVideoUseCaseImpl,
    internal val showInterstitialAdUseCase: ShowInterstitialVideoUseCaseImpl,
    private val shouldShowInterstitialAdUseCase: ShouldShowInterstitialAdUseCaseImpl,
    private val getRateTypeUseCase: GetRateTypeUseCaseImpl,
    internal val retrofitRetryHandler: SuspendCallbackHolder,
    private val getCompletionUseCase: ChatSettingsProvider,
    val currentTimeProvider: TimeProvider,
    internal val resourceProvider: ResourceHelper,
    internal val billingRepository: BillingRepositoryImpl,
    private val adsFreeRequestRepository: AdsManager,
    internal val rewardRepository: AdsDataSource,
    internal val subscriptionLimitRepository: SubscriptionLimitRepositoryImpl,
) : ViewModel(), ChatStateProvider {
    /**
     * Starts with no items, an empty string and a bookmark pair of true plus the input's bookmark
     * flag; the pair's second value is what history saves and bookmark clicks flip.
     */
    internal val viewStateHolder = ViewStateHolder(
        ChatUiState(emptyList(), "", Pair(true, taskInput.isBookmarked))
    )
    /**
     * Stays empty until the init coroutine assigns it, so items built before that carry an empty
     * chat id.
     */
    var chatId = ""
        private set
    internal var isProcessing = false

    /**
     * Guards the one-time rebuild of request context from restored history in runFreeChat; it is
     * never reset, so the rebuild happens at most once per view model.
     */
    private var historyRestored = false
    /**
     * Counts answered scripted questions; runQuestioning compares it with the prompt's last
     * question index to decide when questioning ends.
     */
    var questionCount = 0
    internal var pendingMessage: ChatMessage? = null
    /**
     * A bare Job() is active from creation, so the first cancel check cancels this placeholder
     * before any real ad job exists.
     */
    private var interstitialAdJob: Job = Job()

    override fun uiState(): StateFlow<Any?> = viewStateHolder.state

    override fun effects(): Flow<Any> = viewStateHolder.effects()

    val currentState: ChatUiState
        get() = viewStateHolder.state.value
    /**
     * Reads the same state value as currentState, taken at the moment of each access, so reads
     * after a suspension see updates made meanwhile.
     */
    private val scanHistoryState: ChatUiState
        get() = viewStateHolder.state.value

    /**
     * Null until the init coroutine loads it; the completion requests dereference it with !!, so
     * they must not run before init has finished.
     */
    var currentChat: Prompt? = null

    init {
        // Order matters here: the prompt and chat id are set before history or the greeting,
        // because both read chatId and the history branch also reads currentChat.
        viewModelScope.launch {
            currentChat = getPromptByIdUseCase(taskInput.promptId)
            chatId = taskInput.chatId ?: generateChatIdUseCase()
            if (taskInput.inputSource == InputSource.HISTORY) {
                loadChatHistory()
            } else {
                createGreet()
            }
        }
    }

    /** The screen's close (back or the toolbar's icon); [onClose] leaves it after the review flow. */
    fun onCloseChatScreen(onClose: () -> Unit) {
        viewModelScope.launch { closeChatScreen(onClose) }
    }

    /** The toolbar's bookmark: flips the chat's bookmark, stored with the chat. */
    fun onBookmarkClicked() {
        viewModelScope.launch { onBookmarksClicked(!currentState.bookmarkPair.second) }
    }

    private suspend fun createGreet() {
        val greetings = resourceProvider.getString(R.string.chat_gpt_greetings)
        val message = GreetItem(
            chatId = chatId,
            content = greetings,
            timestamp = currentTimeProvider.currentTimeMillis()
        )

        viewStateHolder.update { copy(items = items + message) }
        viewStateHolder.update(GptChatSuggestionUpdater(this, 0))

        viewStateHolder.emit(GreetingEvent)
    }

    private suspend fun loadChatHistory() {
        // A reopened chat keeps its own id, so its stored messages load and later ones are saved
        // with them; its questioning was done before it was saved.
        val messages = chatHistoryInteractor.load(chatId)
        viewStateHolder.update { copy(items = messages) }
        // Sets the count one past the last question index, so the next runQuestioning call goes
        // straight to free chat; with no prompt or no questions this gives 1.
        questionCount = (currentChat?.questions?.lastIndex ?: 0) + 1
    }

    /**
     * The pre-increment decides the branch. With three questions the last index is 2: calls one
     * and two give counts 1 and 2 and ask the next question, and call three gives 3 > 2 and sends
     * the collected answers. An empty question list has last index -1, so the first call already
     * goes to the answers.
     */
    suspend fun runQuestioning(text: String) {
        if (++questionCount > (currentChat?.questions?.lastIndex ?: 0)) {
            // Without premium, a reward ad or subscription allowance, the text is not added to the
            // chat and any pending ad is dismissed instead.
            if (!isFreeChatAvailable()) {
                dismissAdJob()
                return
            }
            viewStateHolder.update(GptChatMessagesUpdater(this@GptChatViewModel, text, 1))
            processAnswers()
        } else {
            viewStateHolder.update(GptChatMessagesUpdater(this@GptChatViewModel, text, 1))
            askUser()
        }
    }

    /**
     * Evaluated on the IO dispatcher with short-circuiting, so the reward-ad check runs only for
     * non-premium users and the subscription check only when neither earlier check passes.
     */
    private suspend fun isFreeChatAvailable(): Boolean = withContext(Dispatchers.IO) {
        billingRepository.isPremium() ||
            adsFreeRequestRepository.isRewardAdAvailable() ||
            subscriptionLimitRepository.isSolveTaskAvailable()
    }

    private suspend fun processAnswers() {
        withContext(Dispatchers.IO) {
            // Answers are taken in list order from the answer items currently on screen and sent
            // as one prompt-answer request with no free text.
            val answers = scanHistoryState.items.filterIsInstance<PromptAnswerItem>().map { it.content }
            runFreeChat(null, answers)
        }
    }

    /**
     * Builds the request history and starts the bot reply. A non-null text becomes a user message,
     * possibly preceded by restored context. Otherwise a non-empty answers list becomes a single
     * prompt-answer message. If both are empty the request carries no messages.
     */
    suspend fun runFreeChat(
        text: String?,
        answers: List<String>
    ) {
        if (!isFreeChatAvailable()) {
            dismissAdJob()
            return
        }

        val messages = mutableListOf<RequestMessage>()

        if (text != null) {
            // Only a chat opened from history needs this, because its earlier turns exist only as
            // screen items and must be resent so the reply has context.
            if (!historyRestored && taskInput.inputSource == InputSource.HISTORY) {
                // Rebuild the request context from the restored history once
                val answerItems = scanHistoryState.items.filterIsInstance<PromptAnswerItem>()

                messages.add(
                    PromptAnswer(
                        timestamp = answerItems.firstOrNull()?.timestamp
                            ?: currentTimeProvider.currentTimeMillis(),
                        chatId = chatId,
                        answers = answerItems.map { it.content })
                )

                // Each stored user or bot item is mapped to its request counterpart in screen
                // order; any other ChatMessage kind throws IllegalStateException through error().
                messages.addAll(scanHistoryState.items.filterIsInstance<ChatMessage>()
                    .map { item ->
                        when (item) {
                            is UserMessageItem -> TextUserMessage(
                                text = item.content,
                                chatId = item.chatId,
                                timestamp = item.timestamp
                            )

                            is BotMessageItem -> BotMessage(
                                text = item.content,
                                chatId = item.chatId,
                                timestamp = item.timestamp,
                            )

                            else -> error("Unsupported message type $item")
                        }
                    })

                // Set only after the whole mapping succeeds, so an exception above leaves the flag
                // false.
                historyRestored = true
            }

            messages.add(
                TextUserMessage(
                    text = text,
                    chatId = chatId,
                    timestamp = currentTimeProvider.currentTimeMillis()
                )
            )

            // The new user text is shown only after the request list is assembled, so the restore
            // above reads the history without this message.
            viewStateHolder.update(GptChatMessagesUpdater(this@GptChatViewModel, text, 0))
        } else if (answers.isNotEmpty()) {
            messages.add(
                PromptAnswer(
                    timestamp = currentTimeProvider.currentTimeMillis(),
                    chatId = chatId,
                    answers = answers
                )
            )
        }

        viewStateHolder.emit(ScrollToBottomEvent)
        resolveInitialBotMessage(messages)
    }

    /**
     * Called when a paid check fails, so a running interstitial launch is cancelled and the screen
     * is told to drop its ad UI.
     */
    private suspend fun dismissAdJob() {
        // Cancel any ongoing showAd operation
        if (interstitialAdJob.isActive) interstitialAdJob.cancel()
        viewStateHolder.emit(DismissAdEvent)
    }

    private suspend fun askUser() {
        viewStateHolder.update(GptChatSuggestionUpdater(this, 0))
        viewStateHolder.emit(ScrollToBottomEvent)
        // Keeps the pair's stored bookmark flag and only forces its first value to true.
        viewStateHolder.update { copy(bookmarkPair = Pair(true, bookmarkPair.second)) }
    }

    /**
     * Runs only once a reply has fully finished, and handleRateReview is called with the
     * solving-task placement, the only placement that can lead to an interstitial.
     */
    private suspend fun completeResolveBotMessage() {
        trackSolveTaskEvent()

        subscriptionLimitRepository.isSolveTaskAvailable()

        hapticHelper.vibratePrimary()

        handleRateReview(RatePlacement.ABOVE_SOLVING_TASK, null)
    }

    private suspend fun trackSolveTaskEvent() {
        withContext(Dispatchers.IO) {
            analyticsAdapter.trackSolveTask(taskInput)
        }
    }

    /**
     * Requests the next chunk and merges it through getUpdatedItems, applied to the items with
     * typing indicators removed. It returns true when the reply is finished or the request failed,
     * so the chunk loop also stops on errors, and false only for a successful unfinished chunk.
     */
    private suspend fun fetchAndProcessBotAnswer(
        getUpdatedItems: suspend (List<ChatItem>, Message.BotMessage) -> List<ChatItem>
    ): Boolean {
        var isFinished = false

        val result = getCompletionUseCase(
            ChatRequest(
                currentChat!!,
                taskInput.gptModel,
                emptyList()
            )
        )
        val exception = result.exceptionOrNull()
        if (exception != null) {
            isFinished = true
            processError(exception)
            return isFinished
        }

        val botMessage = result.getOrThrow()
        val updatedItems = getUpdatedItems(
            removeLoadingMessages(scanHistoryState.items),
            botMessage
        )
        viewStateHolder.update { copy(items = updatedItems) }
        isFinished = botMessage.finished

        return isFinished
    }

    /**
     * Typing indicators are removed by type alone, so every TypingItem in the list goes, not just
     * the newest one.
     */
    private fun removeLoadingMessages(items: List<ChatItem>) =
        items.filterNot { it is TypingItem }

    /**
     * Updates one message's action state. A temporary action is applied, then after 1.5 seconds
     * applied again to the same message, found by timestamp.
     */
    suspend fun handleAction(message: ChatMessage, action: ChatAction, isTemporary: Boolean) {
        viewStateHolder.update {
            copy(items = items.map { if (it == message) message.withAction(action, isTemporary) else it })
        }

        if (!isTemporary) return

        // The first update replaced the message with a changed copy, so equality with the original
        // may no longer match; the timestamp is kept to find the copy again.
        val messageId = message.timestamp
        delay(1500L)
        viewStateHolder.update {
            copy(items = items.map { if (it is ChatMessage && it.timestamp == messageId) it.withAction(action, false) else it })
        }
    }

    /**
     * Records the error on IO and vibrates. A missing connection maps to NoInternetError, and
     * every other throwable maps to GenericError.
     */
    private suspend fun processError(throwable: Throwable) {
        trackAlertError()

        hapticHelper.vibratePrimary()

        // Handle different types of errors
        when (throwable) {
            is SolvoApiException.NoInternetConnectionException -> {
                viewStateHolder.emit(ShowErrorEvent(NoInternetError))
            }

            else -> {
                viewStateHolder.emit(ShowErrorEvent(GenericError))
            }
        }
    }

    private suspend fun trackAlertError() {
        withContext(Dispatchers.IO) {
            analyticsAdapter.trackAlertError(taskInput)
        }
    }

    /**
     * Asks the review manager on IO whether this placement may show a rating. If not, or if the
     * rate type's ordinal is beyond the first two, it falls through to the interstitial check.
     * Ordinal 0 emits the custom rate event and ordinal 1 the in-app review event, both carrying
     * function for the screen to run.
     */
    internal suspend fun handleRateReview(
        rateDialog: RatePlacement,
        function: (() -> Unit)?,
    ) {
        val shouldShowRateDialog = withContext(Dispatchers.IO) {
            inAppReviewManager.shouldShowRateDialog(rateDialog)
        }
        if (!shouldShowRateDialog) {
            maybeShowInterstitialAd(rateDialog, function)
            return
        }
        when (getRateTypeUseCase(rateDialog).ordinal) {
            0 -> {
                Logger.d(LogTopic.NONE) { "Showing custom rate dialog" }
                viewStateHolder.emit(ShowCustomRateEvent(rateDialog, function))
            }

            1 -> {
                Logger.d(LogTopic.NONE) { "Showing in-app review dialog" }
                viewStateHolder.emit(ShowInAppReviewEvent(rateDialog, function))
            }

            else -> {
                maybeShowInterstitialAd(rateDialog, function)
            }
        }
    }

    /**
     * For any placement other than ABOVE_SOLVING_TASK, function runs at once and no ad is
     * considered. For that placement, function is not invoked here, and an ad starts only when the
     * use case allows it.
     */
    private suspend fun maybeShowInterstitialAd(
        rateDialog: RatePlacement,
        function: (() -> Unit)?,
    ) {
        // Only show interstitial ad for ABOVE_SOLVING_TASK placement
        if (rateDialog != RatePlacement.ABOVE_SOLVING_TASK) {
            function?.invoke()
            return
        }

        Logger.d(LogTopic.NONE) { "Checking if interstitial ad should be shown" }

        val shouldShowAd = shouldShowInterstitialAdUseCase()
        if (shouldShowAd) {
            Logger.d(LogTopic.NONE) { "Showing interstitial ad" }
            showInterstitialAd()
        }
    }

    /**
     * Only one interstitial launch runs at a time: a previous active one is cancelled before the
     * new job replaces the reference that dismissAdJob later cancels.
     */
    private fun showInterstitialAd() {
        if (interstitialAdJob.isActive) interstitialAdJob.cancel()
        interstitialAdJob = viewModelScope.launch {
            showInterstitialAdUseCase()
        }
    }

    /**
     * Shows a typing item, requests the first reply chunk, and then, if needed, loops over further
     * chunks. It saves the chat only when the last bot item has finished.
     */
    internal suspend fun resolveInitialBotMessage(messages: List<RequestMessage>) {
        val itemsWithTyping = scanHistoryState.items + TypingItem(
            timestamp = currentTimeProvider.currentTimeMillis(),
            chatId = chatId,
            hexColor = currentChat?.color ?: "#181818"
        )
        viewStateHolder.update { copy(items = itemsWithTyping) }

        val result = getCompletionUseCase(
            ChatRequest(
                currentChat!!,
                taskInput.gptModel,
                messages
            )
        )
        val exception = result.exceptionOrNull()
        if (exception != null) {
            // A failed request leaves a retry callback that resends the same messages, so a retry
            // rebuilds the typing item and repeats the whole flow.
            retrofitRetryHandler.callback = {
                resolveInitialBotMessage(messages)
            }

            viewStateHolder.update { copy(items = removeLoadingMessages(items)) }
            processError(exception)
            return
        }

        val botMessage = result.getOrThrow()
        // Cleared on success so a later retry cannot resend a request that already got an answer.
        retrofitRetryHandler.callback = null
        val itemsWithAnswer = removeLoadingMessages(scanHistoryState.items) + BotMessageItem(
            chatId = botMessage.chatId,
            content = botMessage.text,
            timestamp = botMessage.timestamp,
            inProgress = !botMessage.finished,
            hexColor = "#181818"
        )
        viewStateHolder.update { copy(items = itemsWithAnswer) }

        if (!botMessage.finished) {
            resolveSubsequentBotMessageChunks()
            // If the chunk loop stopped on an error, the last bot item is still in progress, so
            // the method returns without completion handling or saving a partial reply.
            if (scanHistoryState.items.filterIsInstance<BotMessageItem>().lastOrNull()?.inProgress == true) return
        }

        completeResolveBotMessage()

        // Saves under the prompt id with the current bookmark flag and the full item list,
        // including the greeting or restored items.
        chatHistoryInteractor.save(
            taskInput.promptId,
            scanHistoryState.bookmarkPair.second,
            scanHistoryState.items
        )

        viewStateHolder.update { copy(bookmarkPair = Pair(true, bookmarkPair.second)) }
    }

    /**
     * Calls itself once per unfinished chunk until a chunk arrives finished or a request fails.
     * Each chunk's text is appended to the last bot item only: chunks "Hel" then "lo" with the
     * second finished give content "Hello" with inProgress false.
     */
    private suspend fun resolveSubsequentBotMessageChunks() {
        val isFinished =
            fetchAndProcessBotAnswer { items, botMessage ->
                val lastBotIndex = items.indexOfLast { it is BotMessageItem }
                items.mapIndexed { index, item ->
                    if (item is BotMessageItem && index == lastBotIndex) {
                        item.copy(
                            content = item.content + botMessage.text,
                            inProgress = !botMessage.finished
                        )
                    } else {
                        item
                    }
                }
            }

        if (isFinished) return
        resolveSubsequentBotMessageChunks()
    }
}

/**
 * The message with [action]'s selection switched: a like or dislike is set or taken back, and a
 * temporary action's second call undoes its first, whatever flag the caller passes. A message
 * without actions stays as it is.
 */
internal fun ChatMessage.withAction(action: ChatAction, isSelected: Boolean): ChatMessage {
    if (this !is ActionableItem) return this
    // Actions are matched by class, so the switch applies to every action of the same kind as
    // action, and actions of other kinds are copied unchanged into a new ArrayList.
    return withActions(ArrayList(actions.map {
        if (it::class != action::class) it else when (it) {
            is ReplyAction -> it.copy(isSelected = !it.isSelected)
            is CopyAction -> it.copy(isSelected = !it.isSelected)
            is ShareAction -> it.copy(isSelected = !it.isSelected)
            is ReportAction -> it.copy(isSelected = !it.isSelected)
        }
    }))
}
