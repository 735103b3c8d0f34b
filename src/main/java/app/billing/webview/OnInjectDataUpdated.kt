/*
 * Serializes inject data and sends three commands to the web view in order: assign the JSON to the
 * page's global variable, refresh text elements, then start playback.
 */
package app.billing.webview

import com.sollebex.lib.banner.ui.HtmlBannerWebViewViewModel
import com.sollebex.lib.banner.data.commands.WebViewCommandsFactoryImpl
import app.billing.webview.InjectData
import app.billing.webview.InjectDataCommand
import app.billing.webview.StartAnimationsCommand
import webbridge.UpdateTextElementsCommand

internal suspend fun HtmlBannerWebViewViewModel.onInjectDataUpdated(data: InjectData) {
    val dataJson = injectDataMapper.toJsonString(
        data = data
    )
    logger.logDebug("HtmlBannerVM", "onInjectDataUpdated: data: $data")
    logger.logDebug("HtmlBannerVM", "onInjectDataUpdated: dataJson: $dataJson")
    // The variable name comes from the commands factory; the cast throws for any other factory
    // type.
    sendCommand(InjectDataCommand(
        url = "javascript:${(commandsFactory as WebViewCommandsFactoryImpl).injectDataName} = $dataJson"
    ))
    sendCommand(UpdateTextElementsCommand())
    // Sent last, after the data and text commands.
    sendCommand(
        command = StartAnimationsCommand(
            url = "javascript:startPlayback(false);"
        )
    )
}
