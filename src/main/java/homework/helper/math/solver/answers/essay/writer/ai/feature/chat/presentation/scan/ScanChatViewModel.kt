/*
 * Holds the scan chat's state in a ViewStateHolder seeded with the task's LaTeX and changes it
 * only through reducers passed to updateState. Each public handler launches in viewModelScope and
 * hands off to an effect or action function. Solving runs in order: the typing row is added, the
 * solve action runs to completion, and the outcome is judged by whether a result item landed in
 * messages. The answer then replaces the typing row, a free request is counted for non-premium
 * users and solve-another is shown. Like, dislike and reset rebuild both the messages and items
 * lists so the two stay in step.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics6.AnalyticsTracker
import app.device.info.ResourceHelper
import app.haptics.VibrationHelper
import billing.isPremium
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.LikeSolutionUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.action.ActionType
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.impl.InAppReviewManagerImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.Message
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model.Prompt
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.task.TaskSolverData
import homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.data.impl.SubscriptionLimitRepositoryImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import provider.TimeProvider
import render.ChatStateProvider
import repository.AiRepository
import scanchat.ScanChatState
import java.util.UUID
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan.onStartAppReview as startAppReview
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan.onTryAgain as tryAgain
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan.onUserRequestReady as userRequestReady

/**
 * The older scan chat: greets, shows the user's task ([request]) and has the AI solve it with the
 * chat's prompt; the answer can be copied, shared, liked or disliked. Its steps are the
 * ScanChatViewModel* files and the actions and reducers beside them.
 */
class ScanChatViewModel(
    private val request: TaskSolverData,
    internal val aiRepository: AiRepository,
    internal val analyticsTracker: AnalyticsTracker,
    internal val billingRepository: BillingRepositoryImpl,
    internal val subscriptionLimitChecker: SubscriptionLimitRepositoryImpl,
    internal val hapticFeedback: VibrationHelper,
    internal val reviewManager: InAppReviewManagerImpl,
    internal val resourceProvider: ResourceHelper,
    internal val timeProvider: TimeProvider,
    private val likeSolution: LikeSolutionUseCase,
) : ViewModel(), ChatStateProvider {

    /**
     * The starting state's text is the task's LaTeX.
     */
    internal val container = ViewStateHolder(ScanChatState(text = request.latex))

    internal val stateHolder get() = container

    internal val appReviewManager get() = reviewManager

    /**
     * Always Dispatchers.IO.
     */
    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /** The answer whose dislike flow is open; its buttons go once the dislike went through. */
    internal var pendingDislikeItem: ChatItem.ScanChatMessageItem.ResultBlocMessageItem? = null

    /**
     * The same StateFlow the container holds, exposed as Any? for ChatStateProvider.
     */
    override fun uiState(): StateFlow<Any?> = container.state

    override fun effects(): Flow<Any> = container.effects()

    /**
     * A snapshot; it can be stale once a reducer runs after it.
     */
    internal fun currentState(): ScanChatState = container.state.value

    /**
     * Another name for currentState().
     */
    internal fun state(): ScanChatState = currentState()

    /**
     * Every handler below returns at once; its work runs in viewModelScope and is cancelled when
     * the view model is cleared.
     */
    fun onScreenReady(prompt: Prompt) {
        viewModelScope.launch { onScreenReadyEffect(prompt) }
    }

    fun onUserRequestReady() {
        viewModelScope.launch { userRequestReady() }
    }

    fun onActionClicked(item: ChatItem.ScanChatMessageItem.ResultBlocMessageItem, type: ActionType) {
        viewModelScope.launch { onActionClickedEffect(type, item) }
    }

    fun onLikeClicked(item: ChatItem.ScanChatMessageItem.ResultBlocMessageItem) {
        viewModelScope.launch { onLikeClickedEffect(item) }
    }

    fun onDislikeClicked(item: ChatItem.ScanChatMessageItem.ResultBlocMessageItem) {
        viewModelScope.launch { onDislikeClickedEffect(item) }
    }

    fun onDislikeOptionSuccess(isSubmit: Boolean) {
        viewModelScope.launch { onDislikeOptionSuccessEffect(isSubmit) }
    }

    fun onTryAgain() {
        viewModelScope.launch { tryAgain() }
    }

    /** Leaving the chat may offer the rate dialog first; [onClose] leaves. */
    fun onBackPressed(onClose: () -> Unit) {
        viewModelScope.launch { onCloseChatScreenEffect(onClose) }
    }

    fun onStartAppReview(activity: Activity, placement: RatePlacement, onComplete: (() -> Unit)?) {
        viewModelScope.launch { startAppReview(activity, placement, onComplete) }
    }

    /** OK only closes the error alert: the try-again button is already shown. */
    fun onAlertDialogPositiveClicked() = Unit

    /**
     * The prompt is put in state for later steps; persistLike fails without it.
     */
    internal fun setPrompt(prompt: Prompt) {
        container.updateState(this, SetPromptReducer(prompt))
    }

    /**
     * Shows the typing row while the AI solves [text] with [prompt]; without an answer the row goes,
     * the error is tracked and shown in an alert, and the chat can be tried again.
     */
    internal suspend fun startResolveUserProblem(prompt: Prompt, text: String) {
        // All rows except earlier answers are kept, so solving again drops the previous answer.
        val userItems = currentState().items.filter { it !is ChatItem.ScanChatMessageItem.ResultBlocMessageItem }
        // The typing row takes the prompt's color and the current time as its timestamp.
        container.updateState(this, CreateUserRequestMessageLambda(userItems + ChatItem.TypingProgressItem(prompt.color, timeProvider.currentTimeMillis())))
        // coroutineScope returns only when the action and every child it launched in that scope
        // have finished, so the check below sees the final result.
        coroutineScope { StartResolveUserProblemAction(this@ScanChatViewModel, prompt, text).invoke(this) }
        // A result item in messages is what marks success. For example, if messages held only a
        // bot error, none is found and the failure path runs.
        if (currentState().messages.none { it is ChatItem.ScanChatMessageItem.ResultBlocMessageItem }) {
            // Restoring the saved rows removes the typing row.
            container.updateState(this, CreateUserRequestMessageLambda(userItems))
            coroutineScope { TrackAlertErrorEventAction(this@ScanChatViewModel).invoke(this) }
            container.postSideEffect(ScanChatEvent.ShowAlertDialog(R.string.math_chat_error_title, resourceProvider.getString(R.string.math_chat_error_message)))
            // True shows the try-again button the alert relies on.
            container.updateState(this, ShowSolveAnotherUpdate(true))
        }
    }

    /** Shows the AI's [text] as the chat's answer; a solved task uses a free request unless the user subscribes. */
    internal suspend fun runFreeChat(text: String) {
        // One timestamp is used for the whole answer.
        val now = timeProvider.currentTimeMillis()
        // The answer starts in progress, so its copy, share and like buttons stay hidden until
        // toUiMessages clears the flag.
        val answer = ChatItem.ScanChatMessageItem.ResultBlocMessageItem(
            Message.BotMessage(UUID.randomUUID().toString(), "", now, text, true, "stop"),
            isLikeDislikeAvailable = true,
            inProgress = true,
        )
        // The result list is set before the bot-message reducer runs over the state.
        container.updateState(this, ResolveResultUpdate(listOf(answer)))
        container.updateState(this, ResolveBotMessageReducer(this))
        // Only the greeting and task rows are kept, which drops the typing row.
        val userItems = currentState().items.filter { it is ChatItem.GreetItem || it is ChatItem.ScanChatMessageItem.MathjaxUserMessageItem }
        // Items become those rows followed by the messages, so for one answer the list is
        // greeting, task, answer.
        container.updateState(this, CreateUserRequestMessageLambda(userItems + currentState().messages))
        // Premium users never use up a free request.
        if (!billingRepository.isPremium()) subscriptionLimitChecker.updateSolveTaskLimits()
        coroutineScope { TrackSolveTaskEventAction(this@ScanChatViewModel).invoke(this) }
        // Solve-another shows after every answer.
        onShowSolveAnotherTask(true)
    }

    /** The answer rows as shown once the answer is in. */
    internal fun toUiMessages(messages: List<ChatItem>): List<ChatItem> = messages.map {
        // Only inProgress changes; other rows pass through as they are.
        if (it is ChatItem.ScanChatMessageItem.ResultBlocMessageItem) it.copy(inProgress = false) else it
    }

    /** The answer rows without their like and dislike buttons. */
    internal fun mapMessages(messages: List<ChatItem>): List<ChatItem> = messages.map {
        // Only isLikeDislikeAvailable changes; other rows pass through.
        if (it is ChatItem.ScanChatMessageItem.ResultBlocMessageItem) it.copy(isLikeDislikeAvailable = false) else it
    }

    /** Drops the answer and solves the task again. */
    internal suspend fun resetChat() {
        // The greeting and task rows are saved before messages are cleared.
        val userItems = currentState().items.filter { it is ChatItem.GreetItem || it is ChatItem.ScanChatMessageItem.MathjaxUserMessageItem }
        container.updateState(this, ResolveMessagesUpdate(emptyList()))
        container.updateState(this, CreateUserRequestMessageLambda(userItems))
        // isReady and showSolveAnother are reset before the request flow runs again, so that flow
        // starts from a not-ready state.
        container.update { copy(isReady = false, showSolveAnother = false) }
        userRequestReady()
    }

    /**
     * Each tracker waits, through coroutineScope, until its action and that action's children are
     * done.
     */
    internal suspend fun trackCopyResultEvent() = coroutineScope { TrackCopyResultEventAction(this@ScanChatViewModel).invoke(this) }

    internal suspend fun trackShareResultEvent() = coroutineScope { TrackShareResultEventAction(this@ScanChatViewModel).invoke(this) }

    internal suspend fun trackLikeEvent() = coroutineScope { TrackLikeEventAction(this@ScanChatViewModel).invoke(this) }

    internal suspend fun trackSolveAnotherTaskEvent() = coroutineScope { TrackSolveAnotherTaskEventAction(this@ScanChatViewModel).invoke(this) }

    /** Sends a like of the answer with the chat's task type (the prompt's title) and answer id (the prompt's id). */
    internal suspend fun persistLike(item: ChatItem.ScanChatMessageItem.ResultBlocMessageItem): Result<Unit> {
        // Without a prompt in state, a failure is returned and no request is sent.
        val prompt = currentState().prompt ?: return Result.failure(IllegalStateException("No prompt"))
        return likeSolution(prompt.title, prompt.id)
    }

    /** The like went out: the answer's buttons go. */
    internal suspend fun markLiked(item: ChatItem.ScanChatMessageItem.ResultBlocMessageItem) {
        // On success the buttons go, the same way as after a dislike; on failure nothing changes.
        persistLike(item).onSuccess { markDisliked(item) }
    }

    /** The answer's like and dislike buttons go. */
    internal fun markDisliked(item: ChatItem.ScanChatMessageItem.ResultBlocMessageItem) {
        // Both lists are rebuilt so messages and the shown items stay in step.
        val done = item.copy(isLikeDislikeAvailable = false)
        // Rows are matched by equality with item, so a row that differs in any field, such as
        // inProgress, is left as it is.
        container.updateState(this, ResolveMessagesUpdate(currentState().messages.map { if (it == item) done else it }))
        container.updateState(this, InverseLikeDislikeStateLambda(currentState().items.map { if (it == item) done else it }))
    }
}

/**
 * viewModel is not used in the body.
 */
internal fun <S> ViewStateHolder<S>.updateState(viewModel: ScanChatViewModel, reducer: (S) -> S) {
    // MutableStateFlow.update retries compare-and-set, so a reducer may run more than once under
    // contention and must not have side effects.
    state.update(reducer)
}

/**
 * Suspends as long as the holder's emit suspends.
 */
internal suspend fun <S> ViewStateHolder<S>.postSideEffect(effect: Any) = emit(effect)
