/*
 * Wraps a web view callback action in an ActionHolder and emits it on the view model's
 * actionEvents flow.
 */
package app.billing.webview

import com.sollebex.lib.banner.ui.HtmlBannerWebViewViewModel
import action.ActionHolder
import app.billing.webview.WebViewCallbackAction

internal suspend fun HtmlBannerWebViewViewModel.handleWebViewCallbackAction(action: WebViewCallbackAction): Unit =
    actionEvents.emit(ActionHolder(action))
