/*
 * Ties a sku and trial flag to description string resources; the trial text may be null.
 */
package billing

import androidx.annotation.StringRes

data class RemoteSubscription(
    val sku: String,
    val isTrial: Boolean,
    @StringRes val descriptionTextNonTrialResId: Int,
    @StringRes val descriptionTextTrialResId: Int?
)
