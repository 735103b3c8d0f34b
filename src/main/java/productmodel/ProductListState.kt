package productmodel

/** The subscriptions of GetSubscriptionUseCaseImpl, and whether the trial texts apply to them. */
data class ProductListState(
    val items: List<ProductItem>,
    val isTrialAvailable: Boolean,
)
