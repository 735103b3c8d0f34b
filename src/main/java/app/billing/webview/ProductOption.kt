/*
 * A sealed set of offered products; every option exposes its store product id.
 */
package app.billing.webview

/** A product the banner page offers, by its store id; with or without a trial. */
sealed interface ProductOption {
    val productId: String
}
