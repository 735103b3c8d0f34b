/*
 * Exposes three suspend calls, and each one delegates to an extension function on the held banner
 * view model that was renamed on import. They cover load errors, a finished page (which requests
 * data injection) and callback actions.
 */
package com.sollebex.lib.banner.ui

import app.billing.webview.WebViewCallbackAction
import app.billing.webview.handleWebViewCallbackAction as handleAction
import app.billing.webview.onLoadError as emitLoadError
import app.billing.webview.onPageFinished as requestInjectData

/** Runs the view model's page steps (its extensions in app.billing.webview) that its listener members start. */
internal class WebViewViewModelInjectedDataProviderWrapper(private val viewModel: HtmlBannerWebViewViewModel) {
    suspend fun onLoadError(message: String) = viewModel.emitLoadError(message)

    suspend fun onPageFinished() = viewModel.requestInjectData()

    suspend fun handleWebViewCallbackAction(action: WebViewCallbackAction) = viewModel.handleAction(action)
}
