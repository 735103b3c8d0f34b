/*
 * Moves the manager's premiumState to BillingReady.INSTANCE, whatever it held before, and
 * completes with Unit. Nothing here suspends, so the lambda finishes within its first
 * invokeSuspend call.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.billing.impl

import Yd.CoroutineScope
import billingmodel.BillingReady
import billing.BillingState
import kotlin.ResultKt
import kotlin.Unit
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

internal class BillingSetupFinishedLambda(
    private val manager: BillingManagerImpl,
    completion: xc.Continuation<Any?>?,
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, xc.Continuation<in Unit>, Any?> {

    override fun create(obj: Any?, completion: xc.Continuation<*>): xc.Continuation<Unit> {
        return BillingSetupFinishedLambda(manager, completion as xc.Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: xc.Continuation<in Unit>): Any? {
        return (create(p1, p2) as BillingSetupFinishedLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(obj: Any?): Any? {
        val coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED
        val billingManager = manager
        ResultKt.throwOnFailure(obj)
        val mutableState = billingManager.premiumState
        var state: BillingState
        // compareAndSet loop: it rereads the value and retries whenever another writer changed it
        // between the read and the swap, and it exits only once BillingReady.INSTANCE has been
        // written over the latest value.
        do {
            state = mutableState.value as BillingState
        } while (!mutableState.compareAndSet(state, BillingReady.INSTANCE))
        return Unit
    }
}
