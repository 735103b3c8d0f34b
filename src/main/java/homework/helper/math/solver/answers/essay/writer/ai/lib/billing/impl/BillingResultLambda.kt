/*
 * Opens the billing client connection and suspends until the connection listener delivers a
 * BillingResult, which becomes the lambda's value. Label 0 builds a cancellable continuation over
 * this lambda and registers a cancellation callback. It then passes that continuation, together
 * with a fresh AtomicBoolean, to startConnection. Label 1 is the resume path and returns the
 * delivered result unchanged.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.billing.impl

import L2.BillingResult
import Yd.CancellableContinuationImpl
import Yd.CoroutineScope
import handlers.CancellationCallback
import support.ModelFactoryHolder
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.ResultKt
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

internal class BillingResultLambda(
    private val manager: BillingManagerImpl,
    completion: xc.Continuation<Any?>?,
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, xc.Continuation<in BillingResult>, Any?> {
    var label: Int = 0

    override fun create(obj: Any?, completion: xc.Continuation<*>): xc.Continuation<Unit> {
        return BillingResultLambda(manager, completion as xc.Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: xc.Continuation<in BillingResult>): Any? {
        return (create(p1, p2) as BillingResultLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(obj: Any?): Any? {
        val coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED
        var result = obj
        when (this.label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                val billingClient = manager.billingClient
                // label is set before the connection starts so that a later resume lands in the
                // label 1 branch.
                this.label = 1
                // Suspends until the connection listener delivers the setup result.
                val continuationHolder = CancellableContinuationImpl(1, yc.IntrinsicsKt.intercepted(this))
                continuationHolder.initCancellability()
                // A new flag is created for each call and shared only with this connection's
                // listener.
                val atomicBoolean = AtomicBoolean(false)
                continuationHolder.invokeOnCancellation(CancellationCallback.INSTANCE)
                billingClient.startConnection(ModelFactoryHolder(atomicBoolean, continuationHolder))
                // getResult returns COROUTINE_SUSPENDED while the listener hasn't answered; a
                // result that is already available is returned straight away.
                result = continuationHolder.getResult()
                if (result == coroutineSingletons) {
                    return coroutineSingletons
                }
            }

            1 -> {
                // The resumed value is the BillingResult; a failure result is rethrown here.
                ResultKt.throwOnFailure(result)
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return result
    }
}
