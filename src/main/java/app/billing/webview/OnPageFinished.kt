/*
 * When the page finishes loading, sends script that passes the page's inject data variable,
 * JSON-stringified, to InjectDataInterface.onInjectData, then emits LoadedState.
 */
package app.billing.webview

import com.sollebex.lib.banner.ui.HtmlBannerWebViewViewModel
import action.LoadedState
import com.sollebex.lib.banner.data.commands.WebViewCommandsFactoryImpl
import app.billing.webview.GetInjectDataCommand

internal suspend fun HtmlBannerWebViewViewModel.onPageFinished() {
    sendCommand(
        command = GetInjectDataCommand(
            url = "javascript:InjectDataInterface.onInjectData(JSON.stringify(${(commandsFactory as WebViewCommandsFactoryImpl).injectDataName}));"
        )
    )
    _state.emit(LoadedState)
}
