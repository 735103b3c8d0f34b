package app.billing.webview

import action.LoadingState
import app.billing.webview.LoadUrlCommand

suspend fun HtmlBannerViewModel.loadBannerUrl(url: String) {
    logger.logDebug("HtmlBannerVM", "sendCommand loadBannerUrl url: $url")
    // The load command goes out before LoadingState is emitted.
    sendCommand(LoadUrlCommand(url = url))
    state.emit(LoadingState)
}
