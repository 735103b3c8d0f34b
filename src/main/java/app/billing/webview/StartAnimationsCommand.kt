/*
 * WebViewCommand holding one url; two commands with the same url are equal.
 */
package app.billing.webview

internal data class StartAnimationsCommand(override val url: String) : WebViewCommand
