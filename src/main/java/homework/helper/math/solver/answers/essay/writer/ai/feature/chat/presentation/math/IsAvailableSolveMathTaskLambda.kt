/*
 * Decides, as a suspend block run in a coroutine scope, whether solving a math task is allowed. It
 * first asks the subscription limit checker and answers true as soon as that says yes. Only when
 * it says no does it go on to ask the billing repository whether the user is premium. The label
 * records which of the two calls a resume belongs to, so a suspended check continues with its own
 * result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import kotlin.coroutines.Continuation
import billing.isPremium
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

// Available while the free limit is not used up, otherwise only with an active subscription
internal class IsAvailableSolveMathTaskLambda(
    @JvmField val viewModel: MathChatViewModel,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Boolean>) -> Any? {
    @JvmField var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return IsAvailableSolveMathTaskLambda(viewModel, completion as Continuation<Any?>)
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Boolean>): Any? {
        return (create(scope, completion) as IsAvailableSolveMathTaskLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        var value: Any?
        if (label == 0) {
            result.getOrThrow()
            label = 1
            value = (suspend { viewModel.subscriptionLimitChecker.isSolveTaskAvailable() }).startCoroutineUninterceptedOrReturn(this)
            if (value === suspended) {
                return suspended
            }
        } else {
            if (label == 1) {
                value = result.getOrThrow()
            } else {
                if (label == 2) {
                    // Label 2 resumes after the premium check, whose result is the final answer.
                    return result.getOrThrow() as Boolean
                }
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        // Short-circuits: when the limit check returns true the premium lookup is never made.
        if (value as Boolean) {
            return true
        }
        // The label moves to 2 before the call so that a resume after suspension lands in the
        // premium branch.
        label = 2
        value = (suspend { viewModel.billingRepository.isPremium() }).startCoroutineUninterceptedOrReturn(this)
        if (value === suspended) {
            return suspended
        }
        return value as Boolean
    }
}
