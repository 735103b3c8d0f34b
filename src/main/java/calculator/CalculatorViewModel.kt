/*
 * Turns the calculator's show-steps requests into chat tasks or an upgrade prompt, and delivers
 * one-off events to the screen. Each click handler launches an action object in viewModelScope.
 * That object gets this view model and uses its repositories, use case and events channel. The
 * fragment collects effects() and can check the subscription through resultFlow. uiState stays
 * null, because nothing in this class writes to it.
 */
package calculator

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import homework.helper.math.solver.answers.essay.writer.ai.core.navigation.arguments.TaskInput
import homework.helper.math.solver.answers.essay.writer.ai.feature.calculator.domain.impl.CreateTaskInputArgUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.calculator.domain.impl.CreateTaskInputArgUseCaseImplInvoke2
import homework.helper.math.solver.answers.essay.writer.ai.feature.calculator.presentation.OnReceiveResultAction
import homework.helper.math.solver.answers.essay.writer.ai.feature.calculator.presentation.OnShowStepsClickedAction
import homework.helper.math.solver.answers.essay.writer.ai.feature.calculator.presentation.OnStartAppReviewAction
import homework.helper.math.solver.answers.essay.writer.ai.feature.rate.manager.RateManager
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.data.impl.SubscriptionLimitRepositoryImpl
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import render.ChatStateProvider

/**
 * The calculator screen's view model: the page's "show steps" expression becomes a chat task for a
 * subscriber or a user with free requests left, otherwise an upgrade; events go to the fragment.
 */
internal class CalculatorViewModel(
    val savedState: SavedStateHandle,
    billingRepository: BillingRepositoryImpl,
    val stepsAccess: SubscriptionLimitRepositoryImpl,
    private val createTaskInputArgUseCase: CreateTaskInputArgUseCaseImpl,
    val rateManager: RateManager,
) : ViewModel(), ChatStateProvider {

    /**
     * Unlimited capacity means sends never suspend or drop while no collector is attached, and
     * each event reaches one collector once.
     */
    val events = Channel<Any>(Channel.UNLIMITED)

    /** Whether the user has an active subscription. */
    val resultFlow: Flow<Boolean> = billingRepository.productDetailsFlow

    private val state = MutableStateFlow<Any?>(null)

    override fun uiState(): StateFlow<Any?> = state

    /**
     * receiveAsFlow shares the channel, so two collectors would split the events rather than each
     * getting all of them.
     */
    override fun effects(): Flow<Any> = events.receiveAsFlow()

    /**
     * Builds the chat task from the expression text through the task input use case wrapper.
     */
    suspend fun createTaskInput(text: String): TaskInput =
        CreateTaskInputArgUseCaseImplInvoke2(text, createTaskInputArgUseCase)()

    fun onShowStepsClicked(result: String) {
        // The action runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch { OnShowStepsClickedAction(result, this@CalculatorViewModel)() }
    }

    fun onReceiveResult() {
        viewModelScope.launch { OnReceiveResultAction(this@CalculatorViewModel)() }
    }

    fun onStartAppReview() {
        viewModelScope.launch { OnStartAppReviewAction(this@CalculatorViewModel)() }
    }
}
