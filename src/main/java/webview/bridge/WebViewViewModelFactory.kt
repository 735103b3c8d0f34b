/*
 * Gives ViewModelProvider an HTML banner web view model built from the logger, commands factory,
 * callbacks handler and inject-data mapper that the factory holds. Each create call builds a new
 * model, so one instance per owner depends on the provider's store caching it.
 */
package webview.bridge

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.sollebex.lib.banner.data.callbacks.WebViewCallbacksHandler
import com.sollebex.lib.banner.data.commands.WebViewCommandsFactory
import com.sollebex.lib.banner.data.injectdata.WebViewInjectDataMapper
import com.sollebex.lib.banner.ui.HtmlBannerWebViewViewModel
import com.sollebex.lib.banner.utils.Logger
import app.billing.webview.InjectData

/**
 * The mapper's two type arguments are both InjectData, so it maps that type onto itself.
 */
internal class WebViewViewModelFactory(
    private val logger: Logger,
    private val commandsFactory: WebViewCommandsFactory,
    private val callbacksHandler: WebViewCallbacksHandler,
    private val injectDataMapper: WebViewInjectDataMapper<InjectData, InjectData>,
) : ViewModelProvider.Factory {

    // Always builds the web view model, whatever class is requested.
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        HtmlBannerWebViewViewModel(
            logger = logger,
            commandsFactory = commandsFactory,
            callbacksHandler = callbacksHandler,
            injectDataMapper = injectDataMapper,
        ) as T
}
