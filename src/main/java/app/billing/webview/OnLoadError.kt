package app.billing.webview

import action.ErrorMessageEvent

suspend fun HtmlBannerViewModel.onLoadError(message: String) {
    // The message is passed unchanged inside an ErrorMessageEvent.
    state.emit(ErrorMessageEvent(message))
}
