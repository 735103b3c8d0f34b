package app.billing.webview

import action.ActionHolder
import app.billing.webview.WebViewCallbackAction

/**
 * Each callback action is wrapped in its own ActionHolder before going to actionEvents.
 */
suspend fun HtmlBannerViewModel.handleWebViewCallbackAction(action: WebViewCallbackAction): Unit =
    actionEvents.emit(ActionHolder(action))
