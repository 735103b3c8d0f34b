/*
 * Handles a tap on a pod's step-by-step control by switching the pod's step state. An EMPTY or
 * SHOW pod is tracked on the IO dispatcher and set to HIDE. A HIDE pod instead fetches its steps,
 * emits an unavailable event, or sends "yes" and is set to SHOW.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import chatui.StepByStepUnavailable
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem
import homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.client.PodSolution
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MathChatViewModelOnStepByStepClick(
    private val message: ChatItem.MathChatMessageItem,
    private val viewModel: MathChatViewModel
) {

    suspend fun run() {
        // The message must be a pod item; any other subtype makes this cast throw
        // ClassCastException.
        val podItem = message as ChatItem.MathChatMessageItem.PodBlocMessageItem
        val stepState = podItem.podSolution.stepSolution.stepState
        if (stepState == PodSolution.StepState.EMPTY || stepState == PodSolution.StepState.SHOW) {
            withContext(Dispatchers.IO) {
                viewModel.trackTapHideSteps()
            }
            viewModel.updatePodState(podItem, PodSolution.StepState.HIDE)
            return
        }

        val isStepsEmpty = podItem.podSolution.stepSolution.steps.isEmpty()
        val isHideStep = podItem.podSolution.stepSolution.stepState == PodSolution.StepState.HIDE
        val shouldFetchSteps = isHideStep && isStepsEmpty

        // A true result while no steps are loaded leads to fetching the steps and refreshing the
        // pod items instead of sending an answer.
        val shouldDelayHide = viewModel.requestStepByStep()

        // Steps are hidden and not loaded yet: fetch them and refresh the list
        if (shouldDelayHide && shouldFetchSteps) {
            viewModel.fetchStepByStep(podItem)
            viewModel.refreshPodItems()
            return
        }

        // A second result is read here, and only this one decides whether the unavailable event is
        // emitted.
        val continueSend = viewModel.requestStepByStep()

        // With a false result and no steps loaded, StepByStepUnavailable is emitted and no answer
        // is sent.
        if (!continueSend && shouldFetchSteps) {
            viewModel.events.emit(StepByStepUnavailable)
            return
        }

        // Reached when steps are already loaded or the request was allowed: the answer is sent
        // first, then the pod is marked SHOW.
        viewModel.sendUserAnswer("yes")
        viewModel.updatePodState(podItem, PodSolution.StepState.SHOW)

    }
}
