/*
 * WebViewCommand holding one url; equality and copy depend on it alone.
 */
package app.billing.webview

internal data class InjectDataCommand(override val url: String) : WebViewCommand
