/*
 * getProductIds maps products to their skus, keeping their order and any duplicates.
 */
package products

import billing.RemoteSubscription

/**
 * The store products the app sells, with the texts shown for them.
 */
interface ProductIdProvider {

    val products: List<RemoteSubscription>

    fun getProductIds(): List<String> = products.map { it.sku }
}
