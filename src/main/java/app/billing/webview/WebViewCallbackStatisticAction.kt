/*
 * Callback action pairing an event name with a banner id; both are required.
 */
package app.billing.webview

data class WebViewCallbackStatisticAction(val eventName: String, val bannerId: String): WebViewCallbackAction
