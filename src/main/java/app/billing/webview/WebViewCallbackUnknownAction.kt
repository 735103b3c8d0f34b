/*
 * Callback action holding just a url string, compared by value.
 */
package app.billing.webview

data class WebViewCallbackUnknownAction(val url: String): WebViewCallbackAction
