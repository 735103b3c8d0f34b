/*
 * WebViewCommand holding a single url, compared by value as a data class.
 */
package app.billing.webview

internal data class LoadUrlCommand(override val url: String) : WebViewCommand
