/*
 * Bundles two ProductOption lists, subscriptions and inapps, into one value.
 */
package app.paywall

data class InjectData(val subscriptions:List<ProductOption>, val inapps:List<ProductOption>) {
}
