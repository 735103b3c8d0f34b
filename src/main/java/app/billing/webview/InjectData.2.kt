package app.billing.webview

import kotlinx.coroutines.coroutineScope
import app.billing.webview.Option
import app.billing.webview.OptionWithTrial
import app.billing.webview.ProductOption

/**
 * Prices each product one after another in list order; output keeps order and length, and an empty
 * list makes no provider calls.
 */
suspend fun HtmlBannerViewModel.injectData(products: List<ProductOption>): List<ProductOption> = coroutineScope {
    products.map { product -> when (product) {
        is Option -> fetchOption(product)
        is OptionWithTrial -> fetchOptionWithTrial(product)
    } }
}
