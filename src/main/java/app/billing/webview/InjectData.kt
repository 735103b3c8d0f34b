/*
 * Pairs subscription and in-app option lists, and maps products through the view model's fetch
 * functions, keeping their order.
 */
package app.billing.webview

import com.sollebex.lib.banner.ui.HtmlBannerWebViewViewModel as HtmlBannerViewModel
import kotlinx.coroutines.coroutineScope
import app.billing.webview.Option
import app.billing.webview.OptionWithTrial
import app.billing.webview.ProductOption

data class InjectData(
    val subscriptions: List<ProductOption>,
    val inapps: List<ProductOption>
)

internal suspend fun HtmlBannerViewModel.injectData(products: List<ProductOption>): List<ProductOption> = coroutineScope {
    /**
     * This when has no else branch and is used as a value, so it compiles only if ProductOption is
     * sealed to these two types.
     */
    products.map { product -> when (product) {
        is Option -> fetchOption(product)
        is OptionWithTrial -> fetchOptionWithTrial(product)
    } }
}
