/*
 * Holds one billing product's display text, price and trial and subscription periods.
 */
package billing

import java.time.Period

data class BillingProductDetails(
    val title: String,
    val description: String,
    val freeTrailPeriod: Period,
    val price: String,
    val priceAmount: Double,
    val priceCurrencyCode: String,
    val subscriptionPeriod: Period
)
