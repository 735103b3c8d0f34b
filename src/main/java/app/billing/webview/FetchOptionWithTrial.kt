package app.billing.webview

import com.sollebex.lib.banner.ui.HtmlBannerWebViewViewModel as HtmlBannerViewModel
import kotlinx.coroutines.coroutineScope
import pricing.TrialPriceResult
import app.billing.webview.OptionWithTrial
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Suspends until the provider's callback resumes; price, trial availability and trial days come from
 * the result, while ratedPrice, durationRate and trialDurationType are kept from the input.
 */
internal suspend fun HtmlBannerViewModel.fetchOptionWithTrial(product: OptionWithTrial): OptionWithTrial = coroutineScope {
    val provider = injectedDataProvider.value
    // Waits for the callback; resuming happens inside it.
    suspendCoroutine { cc: Continuation<TrialPriceResult> ->
        provider.provider.getPriceWithTrial(product.productId) { result -> cc.resume(
            value = result
        ) }
    }.let { priceResult ->
        OptionWithTrial(
            productId = product.productId,
            duration = product.duration,
            durationType = product.durationType,
            price = priceResult.price,
            ratedPrice = product.ratedPrice,
            durationRate = product.durationRate,
            trialDuration = priceResult.trialDuration,
            trialDurationType = product.trialDurationType,
            trialAvailable = priceResult.trialDuration != null
        )
    }
}
