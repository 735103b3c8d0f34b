/*
 * Callback action carrying a single url string, compared by value as a data class.
 */
package app.billing.webview

data class WebViewCallbackOpenExternalUrlAction(val url: String) : WebViewCallbackAction
