/*
 * Pairs a sku's price and currency with string resource ids; the trial one may be null.
 */
package billing

import androidx.annotation.StringRes

data class SubscriptionDetails(
    val sku: String,
    @StringRes val pricedTextForNonTrial: Int,
    @StringRes val pricedTextForTrial: Int?,
    val price: String,
    val currency: String
)
