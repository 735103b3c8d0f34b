/*
 * Keeps the local state of MathChatViewModel.addResultPodsBlocMessage across a suspension so the
 * method can pick up where it stopped. invokeSuspend records the resume result, flags the label
 * and calls the method again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of MathChatViewModel.addResultPodsBlocMessage
internal class AddResultPodsBlocMessageContinuation(
    @JvmField val viewModel: MathChatViewModel,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {
    @JvmField var savedViewModel: MathChatViewModel? = null
    @JvmField var savedSource: Collection<*>? = null
    @JvmField var savedIterator: Iterator<*>? = null
    @JvmField var savedDestination: Collection<*>? = null
    @JvmField var savedItems: Collection<*>? = null
    var result: Result<Any?> = Result.success(null)
    @JvmField var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The high bit of label marks this call as a resume rather than a fresh start.
        label = label or Int.MIN_VALUE
        return viewModel.addResultPodsBlocMessage(null, null, this)
    }
}
