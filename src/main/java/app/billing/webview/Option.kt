/*
 * Product option with price and duration fields, all nullable except productId.
 */
package app.billing.webview

data class Option(
    override val productId: String,
    val duration: Int?,
    val durationType: String?,
    val price: String?,
    val ratedPrice: String?,
    val durationRate: Float?,

    ) : ProductOption
