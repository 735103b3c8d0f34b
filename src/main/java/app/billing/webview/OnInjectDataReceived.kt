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
    // The products go back as the page listed them: the pricing provider (InjectData.2.kt) is not in the build.
    val extendedData = InjectData(
        subscriptions = data.subscriptions,
        inapps = data.inapps
    )
    // Launched on IO in viewModelScope: this function returns without waiting, and the push stops
    // if the scope is cancelled.
    viewModelScope.launch(Dispatchers.IO) {
        onInjectDataUpdated(extendedData)
    }
}
