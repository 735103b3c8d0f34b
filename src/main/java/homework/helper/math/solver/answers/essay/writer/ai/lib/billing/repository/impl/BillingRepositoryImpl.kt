package homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl

import androidx.fragment.app.FragmentActivity
import billing.BillingProductInfo
import billing.BillingState
import billing.SubscriptionDetails
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.impl.BillingManagerImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch
import products.ProductIdProvider

/** Read as a Flow<Boolean>, it is the premium state (the manager's premiumFlow). */
class BillingRepositoryImpl(
    scope: CoroutineScope,
    private val billingManager: BillingManagerImpl,
    private val productIdProvider: ProductIdProvider
) : Flow<Boolean> by billingManager.premiumFlow {

    val purchasesFlow = billingManager.productsFlow

    val productDetailsFlow = billingManager.premiumFlow

    /**
     * Ends after a failed connection attempt, so a wait for Connected does not outlast a missing
     * billing service; the manager's own retries go on behind it.
     */
    val billingConnectionState = billingManager.connectionStateFlow.transformWhile {
        emit(it)
        it !is BillingState.ConnectionFailed
    }

    /** Whether Play Billing is connected now. */
    val isBillingConnected = billingManager.connectionStateFlow.map { it == BillingState.Connected }
        .stateIn(scope, SharingStarted.Eagerly, false)

    private val productsMap: MutableStateFlow<Map<String, BillingProductInfo>?> = MutableStateFlow(null)

    /**
     * Stays true until the first sync after a successful connection replaces it.
     */
    private val connectedState: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val connectionFlow = connectedState.asStateFlow()

    init {
        scope.launch(Dispatchers.IO) {
            billingManager.connectionStateFlow.collect {
                if (it == BillingState.Connected) {
                    // Products are loaded only once; the trial state is synced right after loading them
                    if (productsMap.value == null) {
                        // A failed load leaves the map null, so a later Connected emission
                        // tries again; the trial state is still synced in between.
                        productsMap.value = runCatching {
                            billingManager.getBillingProductsDetails().associateBy { it.productId }
                        }.getOrNull()
                        syncBillingService()
                    }
                }
            }
        }
    }

    private suspend fun syncBillingService() {
        var value: Boolean
        do {
            value = connectedState.value
        } while (!connectedState.compareAndSet(value, canUseTrial()))
    }

    suspend fun canUseTrial(): Boolean {
        val trialProducts = productIdProvider.products
            .filter { it.isTrial }
            .map { it.sku }
        // With no trial SKUs configured, the trial is never offered.
        if (trialProducts.isEmpty()) {
            return false
        }
        val purchasedProducts = billingManager.getActiveBillingProductsIds()
        // True only when no active purchase is a trial SKU.
        return purchasedProducts.none { it in trialProducts }
    }

    /**
     * Asks Play Billing again for the active subscriptions; when the client is not connected the
     * last known state stays.
     */
    suspend fun syncPurchases() {
        billingManager.getActualPremiumState()
    }

    suspend fun getActiveSkus(): List<String> = billingManager.getActiveBillingProductsIds()

    /** Opens Play Billing's purchase screen for the product; the result comes back to the manager. */
    suspend fun purchase(activity: FragmentActivity, sku: String) {
        billingManager.launchBuyingFlow(activity, sku)
    }

    fun getProduct(productId: String): BillingProductInfo? {
        // Null until products have loaded, or if loading failed.
        return productsMap.value?.get(productId)
    }

    suspend fun getSubscriptionsDetails(): Result<List<SubscriptionDetails>> = kotlin.runCatching {
        val list = productIdProvider.products
        val detailsMap = billingManager.getBillingProductsDetails()
        // Products with no matching store details are dropped; order follows
        // productIdProvider.products.
        list.mapNotNull { product ->
            val details = detailsMap.firstOrNull { it.productId == product.sku }
            details?.let {
                SubscriptionDetails(
                    sku = details.productId,
                    pricedTextForNonTrial = product.descriptionTextNonTrialResId,
                    pricedTextForTrial = product.descriptionTextTrialResId,
                    price = details.billingProductDetails.price,
                    currency = details.billingProductDetails.priceCurrencyCode,
                )
            }
        }
    }

}
