/*
 * Has the same fields as Option, plus a non-null trial flag and a nullable trial duration and
 * type.
 */
package app.billing.webview

data class OptionWithTrial(
    override val productId: String,
    val duration: Int?,
    val durationType: String?,
    val price: String?,
    val ratedPrice: String?,
    val durationRate: Float?,

    val trialAvailable: Boolean,
    val trialDuration: Int?,
    val trialDurationType: String?

    ) : ProductOption
