/*
 * Supplies a fixed subscription list to product id consumers. Each entry pairs a store SKU with
 * description strings for its trial and non-trial wording.
 */
package billingconfigimpl

import billing.RemoteSubscription
import homework.helper.math.solver.answers.essay.writer.ai.R
import products.ProductIdProvider

/**
 * The subscriptions offered in the store: the yearly plans the paywall prices.
 */
object DefaultBillingConfig : ProductIdProvider {

    /**
     * Only the first entry offers a trial, so only it has a trial description; the second passes
     * null there.
     */
    override val products: List<RemoteSubscription> = listOf(
        RemoteSubscription(
            sku = "math.solver.android.sub.gr1.1y_40",
            isTrial = true,
            descriptionTextNonTrialResId = R.string.billing_subscription_yearly,
            descriptionTextTrialResId = R.string.billing_subscription_yearly_trial,
        ),
        RemoteSubscription(
            sku = "math.solver.android.sub.1y_20",
            isTrial = false,
            descriptionTextNonTrialResId = R.string.billing_subscription_yearly,
            descriptionTextTrialResId = null,
        ),
    )
}
