/*
 * Tells the web view to load a banner URL with a LoadUrlCommand, then emits LoadingState on
 * _state.
 */
package app.billing.webview

import com.sollebex.lib.banner.ui.HtmlBannerWebViewViewModel
import action.LoadingState
import app.billing.webview.LoadUrlCommand

internal suspend fun HtmlBannerWebViewViewModel.loadBannerUrl(url: String) {
    logger.logDebug("HtmlBannerVM", "sendCommand loadBannerUrl url: $url")
    sendCommand(LoadUrlCommand(url = url))
    _state.emit(LoadingState)
}
