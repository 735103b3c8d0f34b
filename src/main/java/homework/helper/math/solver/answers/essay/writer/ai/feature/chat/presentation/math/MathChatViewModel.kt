/*
 * Holds the math chat screen's state. The items, the prompt and the progress flags live in a
 * single ViewStateHolder of MathChatState, and one-off requests to the screen (paywall, error
 * dialog, toast, copy, dislike) go out as MathChatEvent effects. The flow starts with
 * onScreenReady, which shows the greeting and the task. Then onUserRequestReady leads to solve: a
 * limit check on the IO dispatcher, the WolframAlpha call, the result pods and finally the plot
 * images. Step-by-step, like, dislike, hint, review and close are handed to top-level functions
 * and action classes, which reach back through the internal members.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.content.res.Resources
import android.view.View
import app.analytics.AnalyticsLogger
import app.analytics6.AnalyticsTracker
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.impl.InAppReviewManagerImpl
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.GetWolframSolutionUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.GetWolframStepSolutionUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.LikeSolutionUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.action.ActionType
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model.Prompt
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.task.TaskSolverData
import homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.client.PodSolution
import homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.client.PlotSolution
import billing.isPremium
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.data.impl.SubscriptionLimitRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import mathchat.MathChatEvent
import mathchat.MathChatState
import render.ChatStateProvider
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math.onLikeClicked as likeClickedStep
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math.onScreenReady as screenReadyStep
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math.onShowHint as showHintStep
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math.onStartAppReview as startAppReviewStep

/**
 * The math chat: greets, shows the user's task, solves it with WolframAlpha and lists the result
 * pods and plots; a pod with a step-by-step state shows its steps on request.
 */
class MathChatViewModel(
    internal val task: TaskSolverData.WolframSolverData,
    private val getWolframSolution: GetWolframSolutionUseCase,
    private val getWolframStepSolution: GetWolframStepSolutionUseCase,
    private val resources: Resources,
    internal val billingRepository: BillingRepositoryImpl,
    internal val subscriptionLimitChecker: SubscriptionLimitRepositoryImpl,
    private val likeSolution: LikeSolutionUseCase,
    private val context: Context,
    internal val analyticsTracker: AnalyticsTracker,
    internal val reviewManager: InAppReviewManagerImpl,
) : ViewModel(), ChatStateProvider {

    /**
     * The single source of the screen's state. Every change goes through update with a copy, so
     * collectors always receive a complete new MathChatState.
     */
    private val viewState = ViewStateHolder(MathChatState())
    /**
     * Read from the current state every time it is used, so it is null until setPrompt has run.
     */
    private val prompt: Prompt? get() = currentUiState().prompt
    /**
     * The running solve. startResolveUserProblem checks it so that two solves never run at the
     * same time.
     */
    private var solveJob: Job? = null
    /**
     * The only assignment in this class sets it to true, so the view model handles the ready
     * signal at most once.
     */
    private var userRequestReady = false
    /**
     * The logger wraps the tracker's analytics manager and is used by the tracking helpers that
     * receive this view model.
     */
    internal val analytics = AnalyticsLogger(analyticsTracker.analyticsManager)
    /** The results hint is tracked once per chat. */
    internal var resultsHintShown = false
    /** The result whose dislike flow is open; its buttons go once the dislike went through. */
    internal var pendingDislikeItem: ChatItem.MathChatMessageItem.PodBlocMessageItem? = null

    /**
     * ChatStateProvider exposes the state as StateFlow<Any?>, so a reader has to cast each value
     * back to MathChatState.
     */
    override fun uiState(): StateFlow<Any?> = viewState.state

    override fun effects(): Flow<Any> = viewState.effects()

    /**
     * A snapshot of the current state's items. Two reads can return different lists if an update
     * happens in between.
     */
    internal val items: List<ChatItem>
        get() = viewState.state.value.items

    /**
     * currentUiState, currentState and uiState all return the same current state object.
     */
    internal fun currentUiState(): MathChatState = viewState.state.value

    internal fun currentState(): MathChatState = viewState.state.value

    /**
     * Sends a one-off effect through the holder. It suspends, so callers have to be inside a
     * coroutine.
     */
    internal suspend fun emitEffect(effect: MathChatEvent) = viewState.emit(effect)

    internal val uiState: MathChatState get() = viewState.state.value

    /** Shows the greeting and the user's task; solving starts once the task's view is ready. */
    fun onScreenReady(mathSolution: Prompt) {
        // The step runs in a top-level function in a coroutine, so the fragment's call returns at
        // once.
        viewModelScope.launch { screenReadyStep(mathSolution) }
    }

    /** The chat starts over with the greeting alone. */
    internal fun createGreet() {
        // Replaces every item with a single greeting stamped with the current time, which drops
        // earlier results as well.
        viewState.update { copy(items = listOf(ChatItem.GreetItem(resources.getString(R.string.math_chat_greet), System.currentTimeMillis()))) }
    }

    internal fun setPrompt(prompt: Prompt) {
        // Stores the prompt whose colour, title and id the progress item, the like and the dislike
        // read later.
        viewState.update { copy(prompt = prompt) }
    }

    /** Shows [items], which end with the user's task. */
    internal fun createUserProblem(items: List<ChatItem>) {
        // Replaces the whole list, so callers have to pass the greeting together with the task.
        viewState.update { copy(items = items) }
    }

    /**
     * The user's task is shown: it is solved unless its results are already there or on their way.
     * Only the first signal counts: a view recreated on return (from the limits paywall) binds the
     * task again without solving it again.
     */
    fun onUserRequestReady() {
        // The flag is set before the coroutine launches, so a second call returns at once even
        // while the first run is still going.
        if (userRequestReady) return
        userRequestReady = true
        viewModelScope.launch { MathChatViewModelOnUserRequestReady(this@MathChatViewModel).run() }
    }

    /** Solves the task again, after a failure or for a fresh answer. */
    fun onTryAgain() {
        // Unlike onUserRequestReady this has no one-time guard, so every call runs the action
        // again.
        viewModelScope.launch { ResolveUserProblemAction(this@MathChatViewModel).run() }
    }

    internal fun startResolveUserProblem() {
        // isActive != true passes both a null job and a finished one. Only a solve that is still
        // running blocks a new one.
        if (solveJob?.isActive != true) solve()
    }

    /**
     * Only startResolveUserProblem calls it, after the check for a running job.
     */
    private fun solve() {
        // Keeps just the greeting and the user's task and drops earlier pods, plots and the
        // progress item, so a retry starts from a clean list. For example, a list of greet, task,
        // pod and pod becomes greet and task.
        val userItems = items.filter {
            it is ChatItem.GreetItem || it is ChatItem.MathChatMessageItem.MathjaxUserMessageItem
        }
        // The typing item takes the prompt's colour, or DEFAULT_COLOR when no prompt is set.
        val progress = ChatItem.TypingProgressItem(prompt?.color ?: DEFAULT_COLOR, System.currentTimeMillis())
        // The solve button is hidden while the request runs; each branch below shows it again.
        viewState.update { copy(items = userItems + progress, isSolveTaskButtonVisible = false) }
        solveJob = viewModelScope.launch {
            // With the free requests used up and no subscription the limits paywall opens instead of the request.
            @Suppress("UNCHECKED_CAST")
            if (!withContext(Dispatchers.IO, IsAvailableSolveMathTaskLambda(this@MathChatViewModel, null) as suspend CoroutineScope.() -> Boolean)) {
                // The progress item is removed and the button restored before the paywall effect
                // goes out, so a return from the paywall finds a ready list.
                viewState.update { copy(items = userItems, isSolveTaskButtonVisible = true) }
                viewState.emit(MathChatEvent.OpenLimitsPaywall)
                return@launch
            }
            getWolframSolution(task)
                .onSuccess { solution ->
                    // A solved task uses one free request unless the user subscribes.
                    if (!billingRepository.isPremium()) subscriptionLimitChecker.updateSolveTaskLimits()
                    // All pods of one result share a single timestamp.
                    val now = System.currentTimeMillis()
                    // Each pod becomes its own item with like and dislike enabled.
                    val pods = solution.podSolutions.map { pod ->
                        ChatItem.MathChatMessageItem.PodBlocMessageItem(pod, isLikeDislikeAvailable = true, timestamp = now)
                    }
                    // The pods take the place of the progress item, and the plots are added after
                    // them later.
                    viewState.update { copy(items = userItems + pods, isSolveTaskButtonVisible = true) }
                    trackSolveTaskEvent()
                    // loadPlots runs inside this job, so solveJob stays active, and no new solve
                    // can start, until the plot images are in.
                    solution.plotSolution?.let { loadPlots(it) }
                }
                .onFailure {
                    // On failure the list goes back to the greeting and task, and the failure is
                    // tracked before the error dialog is emitted.
                    viewState.update { copy(items = userItems, isSolveTaskButtonVisible = true) }
                    TrackAlertErrorEventAction(this@MathChatViewModel).run()
                    viewState.emit(
                        MathChatEvent.ShowErrorDialog(
                            title = resources.getString(R.string.math_chat_error_title),
                            message = resources.getString(R.string.math_chat_error_message),
                        )
                    )
                }
        }
    }

    /** Loads the plot images and adds them to the chat after the result pods; an image that fails to load is left out. */
    internal suspend fun loadPlots(plotSolution: PlotSolution) {
        // allowHardware(false) asks Coil for a software bitmap. A result that is not a success, or
        // a drawable that is not a BitmapDrawable, gives null, and mapNotNull skips it.
        val plots = plotSolution.srcPlots.mapNotNull { src ->
            val request = ImageRequest.Builder(context).data(src).allowHardware(false).build()
            ((context.imageLoader.execute(request) as? SuccessResult)?.drawable as? BitmapDrawable)?.bitmap
        }
        // If no image could be used, the state is left untouched.
        if (plots.isEmpty()) return
        val now = System.currentTimeMillis()
        // The plots are appended to the list as it is now, with one timestamp shared by all of
        // them.
        viewState.update { copy(items = items + plots.map { ChatItem.MathChatMessageItem.VisualisationBlocMessageItem(it, now) }) }
    }

    /**
     * Shows or hides a pod's steps. Steps offered but not loaded yet are fetched with the pod's
     * step-by-step state.
     */
    fun onStepByStepClick(item: ChatItem.MathChatMessageItem) {
        // Only result pods have steps; a tap on any other item returns at once.
        val podItem = item as? ChatItem.MathChatMessageItem.PodBlocMessageItem ?: return
        val steps = podItem.podSolution.stepSolution
        // For example, a pod in SHOW moves to HIDE. A pod in HIDE that already has steps moves to
        // SHOW. A pod in HIDE with no steps but with a step query fetches them and shows them on
        // success. EMPTY ignores the tap.
        when (steps.stepState) {
            PodSolution.StepState.EMPTY -> Unit
            PodSolution.StepState.SHOW -> {
                // Hiding keeps the steps already loaded, so showing them again needs no new
                // request. Only hiding is tracked.
                updatePod(podItem) { copy(stepState = PodSolution.StepState.HIDE) }
                viewModelScope.launch { trackTapHideSteps() }
            }
            PodSolution.StepState.HIDE -> if (steps.steps.isNotEmpty()) {
                updatePod(podItem) { copy(stepState = PodSolution.StepState.SHOW) }
            } else {
                // Without a step query there is nothing to fetch, and the tap does nothing.
                val input = steps.inputStepByStep ?: return
                viewModelScope.launch {
                    viewState.update { copy(progressScreen = true) }
                    getWolframStepSolution(input)
                        .onSuccess { lines ->
                            updatePod(podItem) { copy(stepState = PodSolution.StepState.SHOW, steps = lines) }
                        }
                        .onFailure {
                            viewState.emit(MathChatEvent.ShowToast(resources.getString(R.string.math_chat_steps_error)))
                        }
                    // The progress overlay is cleared after both success and failure.
                    viewState.update { copy(progressScreen = false) }
                }
            }
        }
    }

    /**
     * Rewrites the one item equal to podItem with a changed step solution and leaves the rest as
     * they are. Matching is by equality, so if the pod changed after the tap, nothing matches and
     * the list stays unchanged.
     */
    private fun updatePod(
        podItem: ChatItem.MathChatMessageItem.PodBlocMessageItem,
        change: homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.client.StepByStepSolution.() -> homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.client.StepByStepSolution,
    ) {
        viewState.update {
            copy(items = items.map {
                if (it == podItem) {
                    podItem.copy(podSolution = podItem.podSolution.copy(stepSolution = podItem.podSolution.stepSolution.change()))
                } else {
                    it
                }
            })
        }
    }

    /** A pod's action: COPY puts its text on the clipboard. */
    fun onActionClicked(actionType: ActionType, payload: Any?) {
        // Any other action, or a COPY without a string payload, is ignored.
        if (actionType == ActionType.COPY && payload is String) {
            viewModelScope.launch {
                // The copy effect is sent before the tracking runs.
                viewState.emit(MathChatEvent.CopyText(payload))
                TrackCopyResultEventAction(this@MathChatViewModel).run()
            }
        }
    }

    /** Points at [view] with the hint balloon. */
    fun onShowHint(isResult: Boolean, view: View) {
        viewModelScope.launch { showHintStep(isResult, view) }
    }

    /** A tap on a result, tracked for the results that expand. */
    fun onExpandableClick(item: ChatItem.MathChatMessageItem) {
        // Calls the top-level onExpandableClick, which takes this view model, so the member does
        // not call itself again.
        viewModelScope.launch { onExpandableClick(this@MathChatViewModel, item) }
    }

    /**
     * Tracks the like tap, then sends a like of the chat's answer with the chat's task type (the prompt's title) and answer id
     * (the prompt's id); the result's buttons go once it is sent.
     */
    fun onLikeClicked(item: ChatItem.MathChatMessageItem.PodBlocMessageItem) {
        // The tracking and sending happen in the top-level step, which calls submitLike.
        viewModelScope.launch { likeClickedStep(item) }
    }

    internal suspend fun submitLike(item: ChatItem.MathChatMessageItem.PodBlocMessageItem) {
        // With no prompt set, nothing is sent.
        val prompt = prompt ?: return
        // On failure the buttons stay, so the user can send the like again.
        likeSolution(prompt.title, prompt.id).onSuccess { removeLikeDislike(item) }
    }

    /** Opens the dislike flow for the chat's prompt. */
    fun onDislikeClicked(item: ChatItem.MathChatMessageItem.PodBlocMessageItem) {
        val prompt = prompt ?: return
        // Kept so that the dislike screen's result can find which pod's buttons to remove.
        pendingDislikeItem = item
        viewModelScope.launch { viewState.emit(MathChatEvent.OpenDislikeOptions(solutionId = prompt.id, taskType = prompt.title)) }
    }

    fun onDislikeOptionSuccess(dislikeSuccessful: Boolean) {
        // Hands the result to the top-level onDislikeOptionSuccess, which reads pendingDislikeItem
        // through this view model.
        viewModelScope.launch { onDislikeOptionSuccess(this@MathChatViewModel, dislikeSuccessful) }
    }

    /**
     * Only hides the buttons here, since the dislike itself was sent from the dislike screen.
     */
    internal fun submitDislike(item: ChatItem.MathChatMessageItem.PodBlocMessageItem) = removeLikeDislike(item)

    private fun removeLikeDislike(item: ChatItem.MathChatMessageItem.PodBlocMessageItem) {
        // Matches by equality and hides the like and dislike buttons of that item only.
        viewState.update { copy(items = items.map { if (it == item) item.copy(isLikeDislikeAvailable = false) else it }) }
    }

    /** The screen's close (back or the toolbar's arrow); [onClosed] leaves it, after the store review flow where one is due. */
    fun onCloseChatScreen(onClosed: () -> Unit) {
        // The close logic is in the top-level onCloseChatScreen, which decides whether the review
        // comes before onClosed.
        viewModelScope.launch { onCloseChatScreen(this@MathChatViewModel, onClosed) }
    }

    /** Runs the store review flow; the chat goes on once it is done or not shown. */
    fun onStartAppReview(activity: Activity, placement: RatePlacement, onComplete: (() -> Unit)?) {
        // A null onComplete is passed on unchanged to the top-level step.
        viewModelScope.launch { startAppReviewStep(activity, placement, onComplete) }
    }

    internal companion object {
        /**
         * The colour the typing item uses when no prompt has been set.
         */
        const val DEFAULT_COLOR = "#181818"

        /** A result pod opens and closes its steps; other items don't expand. */
        fun isExpandable(item: ChatItem.MathChatMessageItem, viewModel: MathChatViewModel): Boolean =
            item is ChatItem.MathChatMessageItem.PodBlocMessageItem
    }
}
