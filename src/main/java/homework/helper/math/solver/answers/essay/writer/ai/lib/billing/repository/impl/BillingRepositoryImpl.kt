package homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl

import billing.BillingConnected
import billing.BillingProductInfo
import billing.SubscriptionDetails
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.impl.BillingClientImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import products.ProductIdProvider

class BillingRepositoryImpl(
    scope: CoroutineScope,
    private val billingManager: BillingClientImpl,
    private val productIdProvider: ProductIdProvider
) {

    val purchasesFlow = billingManager.productsFlow

    val productDetailsFlow = billingManager.premiumFlow

    val billingConnectionState = billingManager.connectionStateFlow

    private val productsMap: MutableStateFlow<Map<String, BillingProductInfo>?> = MutableStateFlow(null)

    /**
     * Stays true until the first sync after a successful connection replaces it.
     */
    private val connectedState: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val connectionFlow = connectedState.asStateFlow()

    init {
        scope.launch(Dispatchers.IO) {
            billingConnectionState.collect {
                if (it == BillingConnected) {
                    // Products are loaded only once; the trial state is synced right after loading them
                    if (productsMap.value == null) {
                        // A failed load leaves the map null, so a later BillingConnected emission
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

    private suspend fun canUseTrial(): Boolean {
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
                    id = details.productId,
                    titleLabel = product.descriptionTextNonTrialResId,
                    titleLabelInitial = product.descriptionTextTrialResId,
                    price = details.billingProductDetails.price,
                    priceCurrency = details.billingProductDetails.priceCurrencyCode,
                )
            }
        }
    }

}
