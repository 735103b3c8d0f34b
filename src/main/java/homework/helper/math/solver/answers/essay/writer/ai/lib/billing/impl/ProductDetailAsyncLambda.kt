/*
 * Finds the ProductDetails for one product ID, trying the "subs" type first and then "inapp", and
 * returns the matching type with the details as a Pair. It returns null at once if the client
 * isn't ready, and also returns null when neither type yields a match. Each query suspends with
 * the type iterator and current type saved in fields and label set to 1. On resume the result is
 * searched, and the loop moves to the next type only when nothing matched.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.billing.impl

import L2.ProductDetails
import L2.ProductDetailsResult
import Yd.CoroutineScope
import callbacks.TaskListenerRunnable
import app.common.DelegatingHolder
import kotlin.Pair
import kotlin.ResultKt
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import support.ProductDetailsHolder

/**
 * productId is a constructor value so that create can pass it to each fresh instance.
 */
internal class ProductDetailAsyncLambda(
    private val manager: BillingManagerImpl,
    private val productId: String,
    completion: xc.Continuation<Any?>?,
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, xc.Continuation<in Pair<String, ProductDetails>>, Any?> {
    var iterator: Iterator<String>? = null
    /**
     * Type of the query in flight; it becomes the first element of the returned Pair.
     */
    var productType: String? = null
    var label: Int = 0

    override fun create(obj: Any?, completion: xc.Continuation<*>): xc.Continuation<Unit> {
        return ProductDetailAsyncLambda(manager, productId, completion as xc.Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: xc.Continuation<in Pair<String, ProductDetails>>): Any? {
        return (create(p1, p2) as ProductDetailAsyncLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(obj: Any?): Any? {
        val coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED
        val targetProductId = productId
        val broadcastSink1 = manager
        val typeIterator: Iterator<String>
        when (this.label) {
            0 -> {
                ResultKt.throwOnFailure(obj)
                // The readiness check happens only once, before the first query.
                if (!broadcastSink1.billingClient.isReady()) {
                    return null
                }
                typeIterator = listOf("subs", "inapp").iterator()
            }
            1 -> {
                typeIterator = this.iterator!!
                val str = this.productType!!
                ResultKt.throwOnFailure(obj)
                val productDetailsResult = obj as ProductDetailsResult
                // A result whose billingResult.a isn't 0 is ignored without logging, and the
                // search continues with the next type.
                if (productDetailsResult.billingResult.a == 0) {
                    val it = productDetailsResult.productDetailsList.iterator()
                    while (it.hasNext()) {
                        val details = it.next() as ProductDetails
                        // The first detail whose c equals the requested ID wins. Example: "p1"
                        // found under "subs" returns Pair("subs", details), and "inapp" is never
                        // queried.
                        if (details.c == targetProductId) {
                            return Pair(str, details)
                        }
                    }
                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        while (typeIterator.hasNext()) {
            val str = typeIterator.next()
            // Saved before the query so that a resume into label 1 can name the type in the
            // returned Pair.
            this.productType = str
            this.iterator = typeIterator
            this.label = 1
            val productBuilder = ProductDetailsHolder(8, false)
            productBuilder.productId = targetProductId
            productBuilder.productType = str
            // Single-entry product list, so each query asks only about the requested ID under the
            // current type.
            val list = listOf(
                productBuilder.build(),
            )
            val paramsBuilder = DelegatingHolder(13, false)
            paramsBuilder.validateProductList(list)
            val params = paramsBuilder.buildBillingFlowParams()
            val continuation = Yd.D_2.a()
            val listener = TaskListenerRunnable(11, '\u0000')
            listener.deferred = continuation
            broadcastSink1.billingClient.queryProductDetailsAsync(params, listener)
            val result = continuation.q(this)
            if (result == coroutineSingletons) {
                return coroutineSingletons
            }
            val productDetailsResult2 = result as ProductDetailsResult
            if (productDetailsResult2.billingResult.a == 0) {
                val detailsIterator = productDetailsResult2.productDetailsList.iterator()
                while (detailsIterator.hasNext()) {
                    val details = detailsIterator.next() as ProductDetails
                    if (details.c == targetProductId) {
                        return Pair(str, details)
                    }
                }
            }
        }
        // Reached only after both types were queried without a match.
        return null
    }
}
