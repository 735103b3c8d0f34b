/*
 * Holds the suspended state of MathChatViewModel.completeGetStepProblem: the saved view model, the
 * last resume result and the label of the step to continue from.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of MathChatViewModel.completeGetStepProblem
internal class CompleteGetStepProblemContinuation(
    @JvmField val viewModel: MathChatViewModel,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {
    @JvmField var savedViewModel: MathChatViewModel? = null
    var result: Result<Any?> = Result.success(null)
    @JvmField var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        // Re-enters the method with null for its argument and this continuation as the resume
        // point.
        return viewModel.completeGetStepProblem(null, this)
    }
}
