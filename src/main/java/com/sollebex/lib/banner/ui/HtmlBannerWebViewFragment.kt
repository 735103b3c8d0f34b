package com.sollebex.lib.banner.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import webview.bridge.JsInjectBridge
import webview.bridge.WebViewViewModelFactory
import com.sollebex.lib.banner.di.HtmlBannerComponent
import com.sollebex.lib.banner.ui.webview.HtmlBannerWebViewClient
import com.sollebex.lib.banner.utils.Logger
import com.sollebex.lib.banner.utils.LoggerImpl
import com.sollebex.lib.core.CoreImpl
import com.sollebex.lib.core.prepareBanner
import com.sollebex.lib.exception.MandatoryArgumentException
import homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.presentation.SnBannerFragmentHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import action.ActionHolder
import action.LoadedState
import androidx.lifecycle.viewModelScope
import app.billing.webview.loadBannerUrl
import app.billing.webview.onInjectDataReceived
import com.sollebex.lib.banner.ui.HtmlBannerWebViewViewModel as HtmlBannerViewModel
import htmlbanner.BannerState
import sollebex.SolleBexHolder
import state.InitialViewState

internal class HtmlBannerWebViewFragment : Fragment() {
    private val htmlBannerComponent: HtmlBannerComponent by lazy {
        (
            if (Build.VERSION.SDK_INT >= 33) {
                // The typed getParcelable overload exists from API 33. Older versions use the
                // untyped call. A missing argument throws on first access.
                requireArguments().getParcelable("HtmlBannerComponentKey", HtmlBannerComponent::class.java)
            } else {
                requireArguments().getParcelable("HtmlBannerComponentKey")
            }
            ) ?: throw MandatoryArgumentException("HtmlBannerComponentKey")
    }
    private val eventName: String by lazy { requireArguments().getString("HtmlBannerEventNameKey") ?: throw MandatoryArgumentException("HtmlBannerEventNameKey") }
    /**
     * This is the fragment's own lifecycleScope, not the view's. A URL that arrives before
     * onCreateView, or between view recreations, is still stored in bannerUrl.
     */
    private val bannerScope: CoroutineScope by lazy { lifecycleScope }
    /** The banner page's callbacks, for the screen that hosts the banner. */
    val commandFlow = MutableSharedFlow<ActionHolder>()
    val stateFlow = MutableStateFlow<BannerState>(InitialViewState)
    private val logger: Logger by lazy { htmlBannerComponent.logger }
    /**
     * This throws on first access, for example from prepare, if FragmentWebViewBinding has no
     * instance.
     */
    private val core: CoreImpl by lazy { SolleBexHolder.instance?.core ?: throw Exception("SolleBex need to be initialized") }

    private var webView: WebView? = null
    private lateinit var viewModel: HtmlBannerViewModel
    private var urlHandler: ((String?) -> Unit) = {}
    private var bannerUrl: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        webView = WebView(requireContext()).apply {
            setBackgroundColor(Color.TRANSPARENT)
        }
        return requireNotNull(webView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(
            store = viewModelStore,
            factory = WebViewViewModelFactory(
                logger = htmlBannerComponent.logger,
                commandsFactory = htmlBannerComponent.webViewCommandsFactory,
                callbacksHandler = htmlBannerComponent.webViewCallbacksHandler,
                injectDataMapper = htmlBannerComponent.webViewInjectDataMapper,
            ),
            defaultCreationExtras = defaultViewModelCreationExtras,
        )[HtmlBannerViewModel::class.java]

        requireNotNull(webView).apply {
            // With waivedWhenNotVisible set to true, the renderer loses its bound priority while
            // the WebView is not visible.
            setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true)
            settings.apply {
                // Cached resources are used even when expired, and the network is used only on a
                // cache miss.
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                javaScriptEnabled = true
            }
            webViewClient = HtmlBannerWebViewClient(
                scope = viewLifecycleOwner.lifecycleScope,
                timeoutMillis = htmlBannerComponent.timeoutMillis,
                listener = viewModel,
            )

            addJavascriptInterface(JsInjectBridge { data ->
                (logger as LoggerImpl).logDebug("InjectData", "InjectDataInterface: data=$data")
                viewModel.viewModelScope.launch { viewModel.onInjectDataReceived(data) }
            }, "InjectDataInterface")
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.commandFlowWrapper.collect(::handleBannerCommand) }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.actionFlow.collect(::handleBannerAction) }
                launch { viewModel.state.collect(::handleBannerState) }
            }
        }

        // The URL may have been resolved before the view existed. The stored bannerUrl is replayed
        // once, and later URLs go through urlHandler. A null URL is ignored.
        val newUrlHandler: (String?) -> Unit = { url ->
            url?.let { u -> viewModel.viewModelScope.launch { viewModel.loadBannerUrl(u) } }
        }

        // handle when url already resolved
        newUrlHandler.invoke(bannerUrl)
        urlHandler = newUrlHandler
    }

    fun prepare(eventCallbacksHandler: SnBannerFragmentHandler) {
        core.prepareBanner(eventName, eventCallbacksHandler, this) { bannerUrl ->
            loadBannerUrl(bannerUrl)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Throws if webView is already null.
        requireNotNull(webView).destroy()
        webView = null
    }

    override fun onDetach() {
        // This resets the handler to a no-op so a late URL callback after detach does not reach
        // the view model.
        urlHandler = {}
        super.onDetach()
    }

    private fun loadBannerUrl(url: String) {
        bannerScope.launch(Dispatchers.Main) {
            bannerUrl = url
            urlHandler.invoke(url)
        }
    }

    /*
     * The inject-data step and the InjectData and PerformClick commands below serve another
     * version's view model, which hands the server's view.module data to the page with HtmlBanner's
     * inject-data script (DELAY_FOR_INJECT_DATA, INJECT_DATA_JS_FORMAT, EMPTY_DATA), marks it with
     * applyInjectDataLoaded and passes clicks to CoreImpl.handleUrlClick; none of these is in the
     * tree, and this view model sends neither command: it injects the page's products with its own
     * LoadClient script (InjectDataCommand). Kept as written, not compiled:
    private suspend fun loadInjectData(data: String) {
        delay(HtmlBanner.DELAY_FOR_INJECT_DATA)
        // The payload is read from view.module.branches[0].data. For example,
        // {"view":{"module":{"branches":[{"data":{"a":1}}]}}} yields {"a":1}. Any missing level
        // gives null and falls back to EMPTY_DATA. Input that is not a JSON object throws
        // JSONException.
        val formattedData = JSONObject(data)
            .optJSONObject("view")
            ?.optJSONObject("module")
            ?.optJSONArray("branches")
            ?.optJSONObject(0)
            ?.optJSONObject("data")
            ?.toString()
        val injectDataJs = formattedData?.let(HtmlBanner.INJECT_DATA_JS_FORMAT::format)
            ?: HtmlBanner.EMPTY_DATA
        // This runs in the view lifecycle scope, which is cancelled before onDestroyView clears
        // webView.
        requireNotNull(webView).evaluateJavascript(injectDataJs, null)
        // This is marked loaded once the script is dispatched, not once it has run, since no
        // result callback is passed.
        viewModel.applyInjectDataLoaded()
    }
    */

    private fun handleBannerCommand(command: HtmlBannerViewModel.Command) {
        (logger as LoggerImpl).logDebug("HtmlBannerWebViewFragment", "handleBannerCommand: $command")

        when(command) {
            is HtmlBannerViewModel.Command.LoadClient -> {
                // The safe call drops a load command that arrives after the WebView is cleared.
                webView?.loadUrl(command.clientUrl, command.additionalHttpHeaders)
            }
            /* Another version's commands (see loadInjectData above), not compiled:
            is HtmlBannerViewModel.Command.InjectData -> {
                viewLifecycleOwner.lifecycleScope.launch {
                    loadInjectData(command.injectData)
                }
            }
            is HtmlBannerViewModel.Command.PerformClick -> {
                val newUrl = command.newUrl
                val referrer = command.referrer
                if (newUrl != null) {
                    // This uses a fresh scope that is not tied to the lifecycle, so click handling
                    // continues after the view is destroyed. Clicks with no newUrl are dropped.
                    CoroutineScope(Dispatchers.Main).launch {
                        core.handleUrlClick(newUrl, referrer)
                    }
                }
            }
            */
        }
    }

    /** The page's callbacks go on to the screen hosting the banner. */
    private suspend fun handleBannerAction(action: ActionHolder) {
        (logger as LoggerImpl).logDebug("HtmlBannerWebViewFragment", "handleBannerAction: $action")
        commandFlow.emit(action)
    }

    private fun handleBannerState(state: BannerState) {
        (logger as LoggerImpl).logDebug("HtmlBannerWebViewFragment", "handleBannerState: state=$state, state is LoadedState=${state == LoadedState}")
        stateFlow.value = state
    }
}
