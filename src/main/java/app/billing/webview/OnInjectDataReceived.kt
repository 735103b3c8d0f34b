/*
 * Parses the inject data JSON received from the page and passes its subscription and in-app lists
 * through injectData. It then hands the rebuilt InjectData to onInjectDataUpdated on the IO
 * dispatcher.
 */
package app.billing.webview

import com.sollebex.lib.banner.ui.HtmlBannerWebViewViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.billing.webview.InjectData

internal suspend fun HtmlBannerWebViewViewModel.onInjectDataReceived(dataJson: String) {
    val data = injectDataMapper.fromJsonString(
        json = dataJson
    )
    logger.logDebug("HtmlBannerVM", "onInjectDataReceived: dataJson: $dataJson")
    logger.logDebug("HtmlBannerVM", "onInjectDataReceived: data: $data")
    // Each of the two lists goes through injectData separately.
    val extendedData = InjectData(
        subscriptions = injectData(
            products = data.subscriptions
        ),
        inapps = injectData(
            products = data.inapps
        )
    )
    // Launched as a new coroutine, so this function returns without waiting for the update.
    viewModelScope.launch(Dispatchers.IO) {
        onInjectDataUpdated(extendedData)
    }
}
