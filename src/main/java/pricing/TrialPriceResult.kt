package pricing

/** A product's store price with its free trial's length in days (null with no trial or no product). */
data class TrialPriceResult(
    val price: String?,
    val isBillingConnected: Boolean,
    val freeTrialDaysCount: Int?,
) {
    /** The trial's length, in days. */
    val trialDuration: Int? get() = freeTrialDaysCount
}
