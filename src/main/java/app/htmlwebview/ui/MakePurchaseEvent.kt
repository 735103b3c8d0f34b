/*
 * A WebViewEvent carrying only a sku string for a purchase request.
 */
package app.htmlwebview.ui

data class MakePurchaseEvent(val sku: String) : WebViewEvent
