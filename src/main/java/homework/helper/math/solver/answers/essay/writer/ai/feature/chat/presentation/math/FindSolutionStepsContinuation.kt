/*
 * Carries MathChatViewModel.findSolutionSteps across suspensions, keeping the view model, an item
 * and a data value along with the resume result and the step label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of MathChatViewModel.findSolutionSteps
internal class FindSolutionStepsContinuation(
    @JvmField val viewModel: MathChatViewModel,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {
    @JvmField var savedViewModel: MathChatViewModel? = null
    @JvmField var savedItem: Any? = null
    @JvmField var savedData: Any? = null
    var result: Result<Any?> = Result.success(null)
    @JvmField var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        // findSolutionSteps is reached through the class with the view model passed first, null
        // for the item, and this continuation carrying the saved fields.
        return MathChatViewModel.findSolutionSteps(viewModel, null, this)
    }
}
