/*
 * WebViewCommand holding one url; instances with equal urls compare equal.
 */
package app.billing.webview

internal data class GetInjectDataCommand(override val url: String) : WebViewCommand
