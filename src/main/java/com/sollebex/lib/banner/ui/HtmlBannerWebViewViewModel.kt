/*
 * Receives web view events as a WebViewListener and hands the work to
 * WebViewViewModelInjectedDataProviderWrapper, which is built lazily with this view model. Load
 * errors, page finishes and intercepted banner URIs are logged and then forwarded inside
 * viewModelScope coroutines, so each listener method returns before that handling runs. Commands
 * leave through commandFlowWrapper, state through state and actions through actionFlow.
 * sendCommand, _state and actionEvents are internal, so code in this module can feed those public
 * flows.
 */
package com.sollebex.lib.banner.ui

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sollebex.lib.banner.data.callbacks.WebViewCallbacksHandler
import com.sollebex.lib.banner.data.commands.WebViewCommandsFactory
import com.sollebex.lib.banner.data.injectdata.WebViewInjectDataMapper
import com.sollebex.lib.banner.utils.Logger
import com.sollebex.lib.exception.SnException
import events.CommandAction
import events.isBannerUri
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import listener.WebViewListener
import action.ActionHolder
import action.BannerState
import state.InitialViewState
import app.billing.webview.CloseAction
import app.billing.webview.InjectData
import app.billing.webview.OpenNativeAction
import app.billing.webview.ReviewOpenAction
import app.billing.webview.WebViewCallbackAction
import app.billing.webview.WebViewCallbackBuyAction
import app.billing.webview.WebViewCallbackOpenExternalUrlAction
import app.billing.webview.WebViewCallbackStatisticAction
import app.billing.webview.WebViewCallbackUnknownAction
import app.billing.webview.WebViewCommand
import app.billing.webview.createInjectedDataProvider

internal class HtmlBannerWebViewViewModel(
    internal val logger: Logger,
    internal val commandsFactory: WebViewCommandsFactory,
    internal val callbacksHandler: WebViewCallbacksHandler,
    internal val injectDataMapper: WebViewInjectDataMapper<InjectData, InjectData>
): ViewModel(), WebViewListener {
    /** Prices the page's products (injectData); reaches the SDK's instance on first use. */
    internal val injectedDataProvider = lazy { createInjectedDataProvider() }
    private val injectedDataProviderWrapper by lazy { WebViewViewModelInjectedDataProviderWrapper(this) }
    /**
     * Replays the last four commands to each new collector, so a web view that subscribes after
     * commands were sent still receives them.
     */
    private val commandEvents = MutableSharedFlow<CommandAction>(replay = 4)
    val commandFlowWrapper = commandEvents.asSharedFlow()
    /**
     * Starts at InitialViewState; a StateFlow keeps only the latest value and skips emissions
     * equal to the current one.
     */
    internal val _state = MutableStateFlow<BannerState>(InitialViewState)
    val state = _state.asStateFlow()

    /**
     * Has no replay: an action emitted while nobody collects is dropped, and emit waits for the
     * active subscribers to take it.
     */
    internal val actionEvents = MutableSharedFlow<ActionHolder>(replay = 0)
    val actionFlow = actionEvents.asSharedFlow()

    /**
     * HTTP errors and receive errors share the load-error path.
     */
    override fun onHttpError(message: String) {
        onLoadError(message)
    }

    override fun onReceivedError(message: String) {
        onLoadError(message)
    }

    override fun onLoadError(message: String) {
        // The exception is built only for logging; the wrapper receives the raw message.
        val throwable = SnException.UnableToLoadUrlException(message)
        logger.logSnException("HtmlBannerVM", throwable)
        viewModelScope.launch {
            injectedDataProviderWrapper.onLoadError(message)
        }
    }

    override fun onPageStarted(url: String) {
        logger.logDebug("HtmlBannerVM", "onPageStarted: url: $url")
    }

    /**
     * Returns false for URIs that isBannerUri rejects and leaves them unhandled here; every banner
     * URI is consumed and returns true.
     */
    override fun shouldOverrideUrlLoading(uri: Uri): Boolean {
        val isBannerUri = uri.isBannerUri()
        if (!isBannerUri) {
            return false
        }
        // Branches test the whole URI string in order, query included, and the first substring
        // match wins; a URI containing both "statistic" and "close", for example, yields a
        // statistic action.
        val action = uri.toString().let { uriStr ->
            when {
                uriStr.contains("statistic") -> {
                    // event_name is preferred over amplitude_event_name, and missing values become
                    // empty strings.
                    WebViewCallbackStatisticAction(
                        eventName = uri.getQueryParameter("event_name")
                            ?: uri.getQueryParameter("amplitude_event_name")
                            ?: "",
                        bannerId = uri.getQueryParameter("banner_id") ?: "",
                    )
                }

                uriStr.contains("purchase") -> {
                    // The product id is the URI's last path segment, so .../purchase/p1 buys "p1".
                    WebViewCallbackBuyAction(productId = uri.lastPathSegment ?: "")
                }

                uriStr.contains("close") -> {
                    CloseAction
                }

                uriStr.contains("/open/native") -> {
                    OpenNativeAction
                }

                uriStr.contains("review.io/open") -> {
                    ReviewOpenAction
                }

                uriStr.contains("/url/open") -> {
                    // Without a non-empty path query parameter there is nothing to open, so the
                    // URI is reported as unknown.
                    val path = uri.getQueryParameter("path") ?: ""
                    if (path.isEmpty()) {
                        WebViewCallbackUnknownAction(uri.toString())
                    } else {
                        WebViewCallbackOpenExternalUrlAction(path)
                    }
                }

                else -> {
                    WebViewCallbackUnknownAction(uriStr)
                }
            }
        }
        logger.logDebug("HtmlBannerVM", "handleWebViewCallbackAction: uri: $uri action=$action")
        // True is returned before the action is processed, and viewModelScope cancels the handling
        // if the view model is cleared.
        viewModelScope.launch {
            injectedDataProviderWrapper.handleWebViewCallbackAction(action)
        }
        return true
    }

    override fun onPageFinished(url: String) {
        logger.logDebug("HtmlBannerVM", "onPageFinished: url: $url")
        viewModelScope.launch {
            injectedDataProviderWrapper.onPageFinished()
        }
    }

    /**
     * With a buffer only as large as the replay of four, emit suspends while a slow collector
     * leaves that buffer full.
     */
    internal suspend fun sendCommand(command: WebViewCommand) {
        logger.logDebug("HtmlBannerVM", "sendCommand: command: ${command.url}")
        commandEvents.emit(CommandAction(command))
    }

    /** What the web view is to do: this view model's commands each load a page or a `javascript:` script. */
    sealed interface Command {
        interface LoadClient : Command {
            val clientUrl: String
            val additionalHttpHeaders: Map<String, String>
        }
    }

    companion object
}
