package app.billing.webview

import com.sollebex.lib.banner.ui.HtmlBannerWebViewViewModel as HtmlBannerViewModel
import kotlinx.coroutines.coroutineScope
import pricing.PriceResult
import app.billing.webview.Option
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Suspends until the provider's callback resumes; only price and rated price come from the result,
 * other fields are kept from the input.
 */
internal suspend fun HtmlBannerViewModel.fetchOption(product: Option): Option = coroutineScope {
    val provider = injectedDataProvider.value
    // Resuming happens inside the provider callback, so this call waits for it.
    suspendCoroutine { cc: Continuation<PriceResult> ->
        provider.provider.getPrice(product.productId) { result -> cc.resume(
            value = result
        ) }
    }.let { priceResult ->
        Option(
            productId = product.productId,
            duration = product.duration,
            durationType = product.durationType,
            price = priceResult.formattedPrice,
            ratedPrice = priceResult.price,
            durationRate = product.durationRate
        )
    }
}
