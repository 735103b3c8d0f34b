/*
 * Wraps the Play Billing client and publishes the connection status, the product-loading state and
 * a premium flag as state flows. Construction builds the client and, unless it is already ready,
 * starts connectWithRetry in the given scope. A successful setup passes through
 * onBillingSetupFinished, which refreshes the premium flag from active subscriptions. The query
 * methods suspend on the billing coroutine extensions and reduce their results to product IDs or
 * BillingProductInfo. launchBuyingFlow looks a product up as a subscription first and as an in-app
 * product second, then opens the purchase screen; purchases reported back by the client listener
 * are kept in pendingPurchases.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.billing.impl

import android.content.Context
import androidx.fragment.app.FragmentActivity
import billing.BillingProductDetails
import billing.BillingProductInfo
import billing.BillingState
import billing.BillingState.Connected
import billing.BillingState.ConnectionFailed
import billing.BillingState.Idle
import billing.ProductsEmpty
import billing.ProductsLoading
import billing.ProductsState
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchaseHistory
import com.android.billingclient.api.queryPurchasesAsync
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.Logger
import products.ProductIdProvider
import java.time.Period
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.pow

class BillingManagerImpl(
        context: Context,
        val scope: CoroutineScope,
        val productIdProvider: ProductIdProvider
) {


    /**
     * Starts Idle and moves to Connected or ConnectionFailed as connection attempts finish.
     */
    val connectionState = MutableStateFlow<BillingState>(Idle)
    val connectionStateFlow = connectionState.asStateFlow()


    /**
     * Within this class it is only set, to ProductsLoading, by launchBuyingFlow.
     */
    val productsState = MutableStateFlow<ProductsState>(ProductsEmpty)
    val productsFlow = productsState.asStateFlow()

    /**
     * Stays false until getActualPremiumState has queried a ready client.
     */
    val premiumState = MutableStateFlow(false)
    val premiumFlow = premiumState.asStateFlow()

    /**
     * Null until the first successful purchase update; each later update replaces the list rather
     * than adding to it.
     */
    var pendingPurchases: ArrayList<Purchase>? = null
    /**
     * The purchase listener ignores non-OK results and null purchase lists.
     */
    val billingClient = BillingClient.newBuilder(context)
        .setListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                pendingPurchases = ArrayList(purchases)
            }
        }
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()
        .apply { Logger.log(LogLevel.DEBUG) }

    init {
        if (billingClient.isReady) {
            connectionState.update { Connected }
        } else {
            // Passing a new SupervisorJob makes it the parent of this coroutine in place of the
            // scope's job, so a failure here does not cancel the scope.
            scope.launch(SupervisorJob()) {
                connectWithRetry(maxAttempts = 3)
            }
        }
    }

    // Retries the connection with an exponential backoff of 2^(attempt + 1) seconds.
    suspend fun connectWithRetry(maxAttempts: Int) {
        // With maxAttempts 3 the waits are 2 s, 4 s and 8 s, and the last wait still happens after
        // the final failed attempt.
        repeat(maxAttempts) { attempt ->
            try {
                val billingResult = withContext(Dispatchers.IO) {
                    suspendCancellableCoroutine<BillingResult> { continuation ->
                        billingClient.startConnection(object : BillingClientStateListener {
                            override fun onBillingSetupFinished(billingResult: BillingResult) {
                                // The listener can fire again after the continuation has resumed,
                                // for example on a later disconnect, so each callback resumes only
                                // while the continuation is active.
                                if (continuation.isActive) continuation.resume(billingResult)
                            }

                            override fun onBillingServiceDisconnected() {
                                if (continuation.isActive) {
                                    continuation.resumeWithException(IllegalStateException("Billing service disconnected"))
                                }
                            }
                        })
                    }
                }
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Setup handling launches the premium refresh before the state becomes
                    // Connected.
                    onBillingSetupFinished(billingResult)
                    connectionState.update { Connected }
                    return
                }
                Logger.log(LogLevel.ERROR)
                // A failing attempt overwrites the state each time, so collectors see the most
                // recent failure while retries continue.
                connectionState.update { ConnectionFailed(Throwable("Billing setup failed")) }
            } catch (e: Exception) {
                Logger.log(LogLevel.ERROR)
                connectionState.update { ConnectionFailed(e) }
            }
            delay((2f.pow(attempt + 1) * 1000).toLong())
        }
        // After the last attempt the state keeps the final ConnectionFailed value.
        Logger.log(LogLevel.ERROR)
    }

    suspend fun getActiveBillingProductsIds(): List<String> = coroutineScope {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        // Pending purchases are excluded, and one purchase can carry several product IDs; all are
        // flattened, so the list may contain duplicates.
        billingClient.queryPurchasesAsync(params).purchasesList
            .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            .flatMap { it.products }
    }

    suspend fun getBillingProductsHistoryIds(): List<String> = coroutineScope {
        val params = QueryPurchaseHistoryParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        // A null history list becomes empty, and history records are not filtered by state.
        billingClient.queryPurchaseHistory(params).purchaseHistoryRecordList.orEmpty()
            .flatMap { it.products }
    }

    /**
     * When the client is not ready, no query is made and the cached flag is returned unchanged.
     */
    suspend fun getActualPremiumState() = if (billingClient.isReady) {
        val activeSubscriptions = getActiveBillingProductsIds()
        val hasActiveSubscriptions = activeSubscriptions.isNotEmpty()
        premiumState.update { hasActiveSubscriptions }
        Logger.log(LogLevel.DEBUG)
        hasActiveSubscriptions
    } else {
        Logger.log(LogLevel.DEBUG)
        premiumFlow.value
    }

    suspend fun getBillingProductsDetails(): List<BillingProductInfo> = coroutineScope {
        // Every configured ID is queried as a subscription.
        val products = productIdProvider.getProductIds().map { productId ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        // A subscription with no offers makes the mapping throw, which fails the whole call.
        billingClient.queryProductDetails(params).productDetailsList.orEmpty()
            .map { BillingProductInfo(it.productId, it.productType, it.toBillingProductDetails()) }
    }

    // Subscriptions use their first offer: a zero-priced phase is the free trial, and the first
    // paid phase (or the last phase when all are free) gives the price and period. One-time
    // products have no trial or period.
    private fun ProductDetails.toBillingProductDetails(): BillingProductDetails {
        val offers = subscriptionOfferDetails
        if (offers != null) {
            val offer = offers.firstOrNull()
                ?: throw IllegalStateException("No subscriptionDetails in ProductDetails $this")
            val phases = offer.pricingPhases.pricingPhaseList
            val freePhase = phases.firstOrNull { it.priceAmountMicros == 0L }
            // For phases [0 micros over P1W, 4990000 micros over P1M], the trial is P1W and the
            // price is 4990000 / 1e6 = 4.99 per P1M.
            val pricePhase = phases.firstOrNull { it.priceAmountMicros != 0L } ?: phases.last()
            return BillingProductDetails(
                title,
                description,
                freePhase?.let { Period.parse(it.billingPeriod) } ?: Period.ZERO,
                pricePhase.formattedPrice,
                pricePhase.priceAmountMicros / 1e6,
                pricePhase.priceCurrencyCode,
                Period.parse(pricePhase.billingPeriod),
            )
        }
        // A product with neither subscription offers nor a one-time offer throws.
        val offer = oneTimePurchaseOfferDetails ?: throw IllegalStateException("No ProductDetails $this")
        return BillingProductDetails(
            title,
            description,
            Period.ZERO,
            offer.formattedPrice,
            offer.priceAmountMicros / 1e6,
            offer.priceCurrencyCode,
            Period.ZERO,
        )
    }

    // Returns the product type together with the details of the first match.
    private suspend fun getProductDetailAsync(productId: String): Pair<String, ProductDetails>? = coroutineScope {
        // The in-app query runs only when the subscription query finds nothing, and null means
        // neither query found a match.
        listOf(BillingClient.ProductType.SUBS, BillingClient.ProductType.INAPP).firstNotNullOfOrNull { productType ->
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(productType)
                .build()
            val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
            billingClient.queryProductDetails(params).productDetailsList?.firstOrNull()?.let { productType to it }
        }
    }

    suspend fun launchBuyingFlow(activity: FragmentActivity, productId: String) {
        // An unknown product returns silently, before the products state is touched.
        val (productCategory, productInfo) = getProductDetailAsync(productId) ?: return
        productsState.update { ProductsLoading }
        var offerToken: String? = null
        // Only the first subscription offer supplies a token, and in-app products keep it null, so
        // setOfferToken is skipped for them.
        if (productCategory == "subs") {
            productInfo.subscriptionOfferDetails?.firstOrNull()?.offerToken?.let { offerToken = it }
        }
        val productDetailsParamsList =
            listOf(
                ProductDetailsParams.newBuilder()
                    .setProductDetails(productInfo)
                    .apply {
                        offerToken?.let { setOfferToken(it) }
                    }
                    .build()
            )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        // The returned result is ignored, and the purchase outcome arrives through the client
        // listener into pendingPurchases.
        billingClient.launchBillingFlow(activity, billingFlowParams)
    }

    fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // The premium refresh runs in the given scope, so the caller is not suspended while it
            // runs.
            scope.launch { getActualPremiumState() }
        } else {
            connectionState.update {
                ConnectionFailed(Throwable("Billing setup failed: " + billingResult.debugMessage))
            }
        }
    }

}
