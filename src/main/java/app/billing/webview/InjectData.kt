package app.billing.webview

/**
 * Holds subscription and in-app options as separate lists; either may be empty.
 */
data class InjectData(
    val subscriptions: List<ProductOption>,
    val inapps: List<ProductOption>
)
