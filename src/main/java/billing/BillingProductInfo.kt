/*
 * Pairs a product id and type with its details; isConsumable defaults to false.
 */
package billing

data class BillingProductInfo(
    val productId: String,
    val type: String,
    val billingProductDetails: BillingProductDetails,
    val isConsumable: Boolean = false
)
