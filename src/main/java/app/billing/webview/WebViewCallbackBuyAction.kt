/*
 * Callback action carrying only a product id; instances with equal ids are equal.
 */
package app.billing.webview

data class WebViewCallbackBuyAction(val productId: String): WebViewCallbackAction
