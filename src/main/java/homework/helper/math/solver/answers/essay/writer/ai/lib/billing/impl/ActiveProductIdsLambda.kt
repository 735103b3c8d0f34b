/*
 * Collects the product IDs of the purchases the billing client reports, querying the "subs" type
 * and then the "inapp" type. invokeSuspend works as a state machine. Label 0 starts a fresh list
 * and type iterator. Before each query suspends, the list and iterator are stored in fields and
 * label is set to 1. Label 1 restores them and adds the products from the delivered result. The
 * loop then moves on to the next type, and the gathered list is returned once both types are done.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.billing.impl

import L2.PurchasesResult
import Yd.CoroutineScope
import com.android.billingclient.api.Purchase
import app.common.DelegatingHolder
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import kotlin.ResultKt
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import logging.Logger2
import queries.ProductQueryBuilder

/**
 * Two-argument suspend lambda over a CoroutineScope that yields List<String>; invoke goes through
 * create, so each run owns its own fields.
 */
internal class ActiveProductIdsLambda(
    private val manager: BillingManagerImpl,
    completion: xc.Continuation<Any?>?,
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, xc.Continuation<in List<String>>, Any?> {
    /**
     * Product IDs gathered so far, kept here across a suspension because locals are lost when
     * invokeSuspend returns.
     */
    var productIds: MutableList<String>? = null
    /**
     * Product types still to query, saved alongside productIds for the resume.
     */
    var iterator: Iterator<String>? = null
    /**
     * 0 means not started and 1 means waiting for a purchases result; any other value throws
     * IllegalStateException.
     */
    var label: Int = 0

    override fun create(obj: Any?, completion: xc.Continuation<*>): xc.Continuation<Unit> {
        return ActiveProductIdsLambda(manager, completion as xc.Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: xc.Continuation<in List<String>>): Any? {
        // Each call works on a new instance from create, so two runs never share label or the
        // gathered list.
        return (create(p1, p2) as ActiveProductIdsLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(obj: Any?): Any? {
        val coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED
        val billingManager = manager
        val mutableList: MutableList<String>
        val iterator: Iterator<String>
        when (this.label) {
            0 -> {
                // Rethrows if the coroutine was started with a failure result.
                ResultKt.throwOnFailure(obj)
                Logger2.log(LogLevel.DEBUG)
                mutableList = ArrayList()
                // Fixed query order: subscriptions first, then one-time products.
                iterator = listOf("subs", "inapp").iterator()
            }
            1 -> {
                iterator = this.iterator!!
                mutableList = this.productIds!!
                ResultKt.throwOnFailure(obj)
                // On resume, every product of every purchase in the result is added, with no
                // filtering, so duplicate IDs are kept.
                val it = (obj as PurchasesResult).purchasesList.iterator()
                while (it.hasNext()) {
                    val purchase = it.next() as Purchase
                    mutableList.addAll(purchase.products)
                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        while (iterator.hasNext()) {
            val subscriptionType = iterator.next()
            val billingClient = billingManager.billingClient
            val queryBuilder = ProductQueryBuilder()
            queryBuilder.productType = subscriptionType
            val queryProductParams = queryBuilder.build()
            // List, iterator and label are stored before suspending so that a resume into label 1
            // continues the loop where it left off.
            this.productIds = mutableList
            this.iterator = iterator
            this.label = 1
            val continuation = Yd.D_2.a()
            val delegatingHolder = DelegatingHolder(12, false)
            delegatingHolder.deferred = continuation
            billingClient.queryPurchasesAsync(queryProductParams.c, delegatingHolder)
            val result = continuation.q(this)
            // If the result isn't ready, COROUTINE_SUSPENDED is returned and execution re-enters
            // through label 1. If it is already available, the products are added just below and
            // the loop continues without suspending.
            if (result == coroutineSingletons) {
                return coroutineSingletons
            }
            val purchases = (result as PurchasesResult).purchasesList.iterator()
            while (purchases.hasNext()) {
                val purchase = purchases.next() as Purchase
                mutableList.addAll(purchase.products)
            }
        }
        Logger2.log(LogLevel.DEBUG)
        // Example: a subscription purchase with product "a" and an in-app purchase with products
        // "b" and "c" give ["a", "b", "c"].
        return mutableList
    }
}
