/*
 * Wraps a call to MathChatViewModel.findSolutionSteps for one pod-bloc message item in a
 * one-argument suspend function that can be launched on its own. invoke creates a fresh copy bound
 * to the given completion and starts it at once. The body has two states: label 0 makes the call,
 * and label 1 means it was resumed after that call suspended, in which case any failure is
 * rethrown and otherwise Unit is returned.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class FindSolutionStepsItemLambda(
    @JvmField val viewModel: MathChatViewModel,
    @JvmField val item: ChatItem.MathChatMessageItem.PodBlocMessageItem,
    completion: Continuation<Any?>?
) : SuspendLambda(1, completion), (Continuation<Unit>) -> Any? {
    @JvmField var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return FindSolutionStepsItemLambda(viewModel, item, completion as Continuation<Any?>)
    }

    override fun invoke(completion: Continuation<Unit>): Any? {
        return (create(completion) as FindSolutionStepsItemLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                // Labels other than 0 and 1 cannot come from invoke, so they are rejected.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.getOrThrow()
        } else {
            result.getOrThrow()
            label = 1
            if (MathChatViewModel.findSolutionSteps(viewModel, item, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
