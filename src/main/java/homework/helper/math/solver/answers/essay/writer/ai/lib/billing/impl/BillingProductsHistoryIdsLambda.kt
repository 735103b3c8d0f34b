/*
 * Gathers product IDs from the purchase history for the "subs" type and then the "inapp" type.
 * invokeSuspend keeps its place across each history query through the owner, ids, iterator and
 * label fields. Label 0 sets up an empty list and the type iterator. Label 1 restores the fields
 * and merges the delivered result. addHistoryIds turns a history result into IDs on both the
 * resumed path and the immediate path, and the gathered collection is returned after both types.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.billing.impl

import L2.PurchaseHistoryResult
import Yd.CoroutineScope
import com.android.billingclient.api.PurchaseHistoryRecord
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import kotlin.ResultKt
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import app.util.TaskListenerRunnable2
import logging.Logger2

internal class BillingProductsHistoryIdsLambda(
    private val manager: BillingManagerImpl,
    completion: xc.Continuation<Any?>?,
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, xc.Continuation<in List<String>>, Any?> {
    /**
     * Manager saved across a suspension; label 1 reads it from here instead of from the
     * constructor field.
     */
    var owner: BillingManagerImpl? = null
    /**
     * IDs gathered so far; duplicates are kept.
     */
    var ids: MutableCollection<String>? = null
    var iterator: Iterator<String>? = null
    var label: Int = 0

    override fun create(obj: Any?, completion: xc.Continuation<*>): xc.Continuation<Unit> {
        return BillingProductsHistoryIdsLambda(manager, completion as xc.Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: xc.Continuation<in List<String>>): Any? {
        return (create(p1, p2) as BillingProductsHistoryIdsLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(obj: Any?): Any? {
        val coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED
        val iterator: Iterator<String>
        val mutableCollection: MutableCollection<String>
        val billingManager: BillingManagerImpl
        when (this.label) {
            0 -> {
                ResultKt.throwOnFailure(obj)
                val mutableList = ArrayList<String>()
                iterator = listOf("subs", "inapp").iterator()
                billingManager = manager
                mutableCollection = mutableList
            }
            1 -> {
                iterator = this.iterator!!
                mutableCollection = this.ids!!
                billingManager = this.owner!!
                ResultKt.throwOnFailure(obj)
                addHistoryIds(obj as PurchaseHistoryResult, mutableCollection)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        while (iterator.hasNext()) {
            val subscriptionType = iterator.next()
            // All four fields are written before suspending, because label 1 reads each of them
            // with !! and would throw NullPointerException if one were missing.
            this.owner = billingManager
            this.ids = mutableCollection
            this.iterator = iterator
            this.label = 1
            // History query parameters built for the current type only.
            val queryHistoryParams =
                L2.D_2(0).apply {
                    c = subscriptionType
                }.a()
            val continuation = Yd.D_2.a()
            val listener = TaskListenerRunnable2(12)
            listener.deferred = continuation
            billingManager.billingClient.queryPurchaseHistoryAsync(queryHistoryParams.a, listener)
            val result = continuation.q(this)
            // Suspended: the next resume enters label 1 with the history result; otherwise the
            // result is merged at once and the loop continues.
            if (result == coroutineSingletons) {
                return coroutineSingletons
            }
            addHistoryIds(result as PurchaseHistoryResult, mutableCollection)
        }
        return mutableCollection
    }

    /**
     * When billingResult.a is 0, adds every product of every record; a null record list adds
     * nothing. Any other result is logged at error level and adds nothing, so a failure for one
     * type still keeps the IDs from the other.
     */
    private fun addHistoryIds(purchaseHistoryResult: PurchaseHistoryResult, collection: MutableCollection<String>) {
        val arrayList: List<String>
        val billingResult = purchaseHistoryResult.billingResult
        if (billingResult.a == 0) {
            val records = purchaseHistoryResult.purchaseHistoryRecordList
            if (records != null) {
                val productIds = ArrayList<String>()
                val it = records.iterator()
                while (it.hasNext()) {
                    val purchaseHistoryRecord = it.next() as PurchaseHistoryRecord
                    // Example: a record with products ["x", "y"] adds both IDs.
                    productIds.addAll(purchaseHistoryRecord.products)
                }
                arrayList = productIds
            } else {
                arrayList = emptyList()
            }
        } else {
            Logger2.log(LogLevel.ERROR)
            arrayList = emptyList()
        }
        collection.addAll(arrayList)
    }
}
