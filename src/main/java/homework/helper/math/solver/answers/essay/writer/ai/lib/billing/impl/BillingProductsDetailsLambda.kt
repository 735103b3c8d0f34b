/*
 * Loads product details for every ID in the manager's catalog under the "subs" and "inapp" types,
 * and maps them to BillingProductInfo entries with price and period data. A non-empty
 * pendingPurchases list is returned as is. A client that isn't ready yields an empty list.
 * Otherwise one details query runs per type, with the details list and type iterator saved in
 * fields and label set to 1 across each suspension. Results from successful queries are merged,
 * mapped, stored in pendingPurchases and returned.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.billing.impl

import L2.PricingPhase
import L2.ProductDetails
import L2.ProductDetailsResult
import Yd.CoroutineScope
import billing.BillingProductDetails
import billing.BillingProductInfo
import callbacks.TaskListenerRunnable
import catalog.ProductCatalog
import app.common.DelegatingHolder
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import java.time.Period
import kotlin.ResultKt
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import logging.Logger2
import support.ProductDetailsHolder
import utils.DimensionUtils

/**
 * Suspend lambda yielding List<BillingProductInfo>; it reads the manager's billingClient and
 * productIdProvider and reads and writes its pendingPurchases.
 */
internal class BillingProductsDetailsLambda(
    private val manager: BillingManagerImpl,
    completion: xc.Continuation<Any?>?,
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, xc.Continuation<in List<BillingProductInfo>>, Any?> {
    /**
     * Raw ProductDetails from finished queries, kept across suspensions.
     */
    var details: MutableList<ProductDetails>? = null
    var iterator: Iterator<String>? = null
    var label: Int = 0

    override fun create(obj: Any?, completion: xc.Continuation<*>): xc.Continuation<Unit> {
        return BillingProductsDetailsLambda(manager, completion as xc.Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: xc.Continuation<in List<BillingProductInfo>>): Any? {
        return (create(p1, p2) as BillingProductsDetailsLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(obj: Any?): Any? {
        val coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED
        val billingManager = manager
        val mutableList: MutableList<ProductDetails>
        val iterator: Iterator<String>
        when (this.label) {
            0 -> {
                ResultKt.throwOnFailure(obj)
                val billingProductInfoList = billingManager.pendingPurchases
                // Cache check: an earlier non-empty result skips every query, while a null or
                // empty list falls through to a new query.
                if (billingProductInfoList != null && !billingProductInfoList.isEmpty()) {
                    return billingProductInfoList
                } else if (!billingManager.billingClient.isReady()) {
                    Logger2.log(LogLevel.ERROR)
                    return emptyList<BillingProductInfo>()
                } else {
                    mutableList = ArrayList()
                    iterator = listOf("subs", "inapp").iterator()
                }
            }
            1 -> {
                iterator = this.iterator!!
                mutableList = this.details!!
                ResultKt.throwOnFailure(obj)
                val productDetailsResult = obj as ProductDetailsResult
                val billingResult = productDetailsResult.billingResult
                // Only results whose billingResult.a is 0 add details; any other result is logged
                // at error level and that type is skipped, not retried.
                if (billingResult.a == 0) {
                    mutableList.addAll(productDetailsResult.productDetailsList)
                } else {
                    Logger2.log(LogLevel.ERROR)
                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        while (iterator.hasNext()) {
            val subscriptionType = iterator.next()
            val catalog = billingManager.productIdProvider
            // productIdProvider must be a ProductCatalog, or the cast throws ClassCastException
            // and ends the lambda.
            val c = (catalog as ProductCatalog).productIds
            // One product entry per catalog ID, all with the current type, so each query asks for
            // the whole catalog under a single type.
            val list = ArrayList<Any?>(c.size)
            val it = c.iterator()
            while (it.hasNext()) {
                val productId = it.next()
                val billingFlowClient = ProductDetailsHolder(8, false)
                billingFlowClient.productId = productId
                billingFlowClient.productType = subscriptionType
                list.add(billingFlowClient.build())
            }
            val billingFlowParams = DelegatingHolder(13, false)
            billingFlowParams.validateProductList(list)
            val params = billingFlowParams.buildBillingFlowParams()
            val continuation = Yd.D_2.a()
            val listener = TaskListenerRunnable(11, '\u0000')
            listener.deferred = continuation
            billingManager.billingClient.queryProductDetailsAsync(params, listener)
            // Fields and label are set after the query starts but before awaiting, so a resume
            // into label 1 can restore them.
            this.details = mutableList
            this.iterator = iterator
            this.label = 1
            val result = continuation.q(this)
            if (result == coroutineSingletons) {
                return coroutineSingletons
            }
            val productDetailsResult2 = result as ProductDetailsResult
            val billingResult2 = productDetailsResult2.billingResult
            if (billingResult2.a == 0) {
                mutableList.addAll(productDetailsResult2.productDetailsList)
            } else {
                Logger2.log(LogLevel.ERROR)
            }
        }
        // If every query failed or returned nothing, an empty list is returned and
        // pendingPurchases keeps its earlier value.
        if (!mutableList.isEmpty()) {
            val productInfos = ArrayList<BillingProductInfo>(mutableList.size)
            val detailsIterator = mutableList.iterator()
            while (detailsIterator.hasNext()) {
                val detail = detailsIterator.next()
                val productId = detail.c
                val type = detail.d
                val productDetailsHolder: BillingProductDetails
                // A non-null j marks a product with subscription offers; otherwise the one-time
                // offer details are required.
                val subscriptionOfferDetailsList = detail.j
                if (subscriptionOfferDetailsList != null) {
                    // Only the first offer is used; an empty offer list throws instead of
                    // producing a partial entry.
                    val offer =
                        subscriptionOfferDetailsList.firstOrNull()
                            ?: throw IllegalStateException("No subscriptionDetails in ProductDetails $detail")
                    val phases = offer.d.a
                    // A zero-priced phase is treated as the free trial.
                    val freePhase = phases.firstOrNull { phase: PricingPhase ->
                        phase.b == 0L
                    }
                    // The first phase with a non-zero b sets the price, falling back to the last
                    // phase when all are zero. Example: phases with b of 0 then 4990000 give a
                    // trial period from the first and a price from the second.
                    val firstPricingPhase = phases.firstOrNull { phase: PricingPhase ->
                        phase.b != 0L
                    } ?: phases.last()
                    // Period.ZERO when no zero-priced phase exists.
                    val freeTrialPeriod = if (freePhase != null) {
                        DimensionUtils.parsePeriod(freePhase.d)
                    } else {
                        Period.ZERO
                    }
                    // b is divided by 1e6 as a Double, so 4990000 becomes 4.99.
                    productDetailsHolder = BillingProductDetails(
                        detail.e,
                        detail.g,
                        freeTrialPeriod,
                        firstPricingPhase.a,
                        firstPricingPhase.b / 1e6,
                        firstPricingPhase.c,
                        DimensionUtils.parsePeriod(firstPricingPhase.d),
                    )
                } else {
                    // A detail with neither subscription offers nor one-time offer details throws
                    // IllegalStateException, which ends the whole lambda rather than skipping this
                    // entry.
                    val offerDetails =
                        detail.oneTimePurchaseOfferDetails
                            ?: throw IllegalStateException("No ProductDetails $detail")
                    // One-time products carry no trial and no billing period, so both periods are
                    // Period.ZERO.
                    productDetailsHolder = BillingProductDetails(
                        detail.e,
                        detail.g,
                        Period.ZERO,
                        offerDetails.a,
                        offerDetails.b / 1e6,
                        offerDetails.c,
                        Period.ZERO,
                    )
                }
                productInfos.add(BillingProductInfo(productId, type, productDetailsHolder))
            }
            Logger2.log(LogLevel.DEBUG)
            // Storing the mapped list lets later calls return it through the cache check at the
            // start of label 0.
            billingManager.pendingPurchases = productInfos
            return productInfos
        }
        return emptyList<BillingProductInfo>()
    }
}
