/*
 * Reports a page load failure by emitting an ErrorMessageEvent carrying the message on _state.
 */
package app.billing.webview

import com.sollebex.lib.banner.ui.HtmlBannerWebViewViewModel
import action.ErrorMessageEvent

internal suspend fun HtmlBannerWebViewViewModel.onLoadError(message: String) {
    _state.emit(ErrorMessageEvent(message))
}
