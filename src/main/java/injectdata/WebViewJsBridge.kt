/*
 * Rewrites a page's JSON payload by adding store prices.
 */
package injectdata

import org.json.JSONObject
import productmodel.ProductListState

/**
 * Fills the data a page hands over (its `injectdata` object, products keyed by product id under
 * "subscriptions" and "inapps") with the store prices the app knows.
 */
class WebViewJsBridge {

    fun withProducts(injectData: String, products: ProductListState?): String {
        // Malformed input makes JSONObject throw JSONException, and nothing here catches it.
        val json = JSONObject(injectData)
        // A null state leaves the content unchanged. A sku absent under a key is skipped, and one
        // present under both keys gets the price in both.
        products?.items?.forEach { item ->
            listOf("subscriptions", "inapps").forEach { key ->
                json.optJSONObject(key)?.optJSONObject(item.sku)?.put("price", item.price)
            }
        }
        return json.toString()
    }
}
