/*
 * Runs BillingManagerImpl.connectWithRetry with an argument of 3 as a suspend lambda and completes
 * with Unit once that call returns. If the call suspends, the lambda returns COROUTINE_SUSPENDED
 * and is later resumed in label 1, which only rethrows a failure. The value connectWithRetry
 * returns is not used.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.billing.impl

import Yd.CoroutineScope
import kotlin.ResultKt
import kotlin.Unit
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

internal class StartConnectionLambda(
    private val manager: BillingManagerImpl,
    completion: xc.Continuation<Any?>?,
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, xc.Continuation<in Unit>, Any?> {
    var label: Int = 0

    override fun create(obj: Any?, completion: xc.Continuation<*>): xc.Continuation<Unit> {
        return StartConnectionLambda(manager, completion as xc.Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: xc.Continuation<in Unit>): Any? {
        return (create(p1, p2) as StartConnectionLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(obj: Any?): Any? {
        val coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED
        when (this.label) {
            0 -> {
                ResultKt.throwOnFailure(obj)
                // label is set before the call so that a resume from inside connectWithRetry lands
                // in label 1 instead of calling it a second time.
                this.label = 1
                if (manager.connectWithRetry(3, this) == coroutineSingletons) {
                    return coroutineSingletons
                }
            }
            1 -> {
                ResultKt.throwOnFailure(obj)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
