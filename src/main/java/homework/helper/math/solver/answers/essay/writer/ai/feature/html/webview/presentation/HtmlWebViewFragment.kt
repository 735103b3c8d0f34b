/*
 * Hosts a JavaScript-enabled WebView whose view model is keyed by the placement from the
 * navigation arguments. Data posted by page scripts flows through a bridge object to the view
 * model. The view model sends back two kinds of output: UiState, which is rendered while the view
 * is resumed, and one-off events such as purchase, navigation, closing the screen or loading a
 * command URL. The binding is created in onCreateView, bound again in onViewCreated and released
 * in onDestroyView after the WebView is destroyed.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.html.webview.presentation

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.navArgs
import androidx.webkit.WebViewAssetLoader
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.buildStateRenderer
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.bindViewEvents
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.renderViewState
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.logd
import htmlrouter.HtmlWebViewRouter
import app.htmlwebview.ui.CloseEvent
import app.htmlwebview.ui.ExecuteCommandEvent
import app.htmlwebview.ui.HtmlWebViewAssetsProvider
import app.htmlwebview.ui.HtmlWebViewFragmentArgs
import app.htmlwebview.ui.MakePurchaseEvent
import htmlwebview.NavigateToActionEvent
import app.htmlwebview.ui.NavigateToSnScreenEvent
import app.htmlwebview.ui.OpenWebPageEvent
import app.htmlwebview.ui.UiState
import app.htmlwebview.ui.WebViewUiUpdater
import app.htmlwebview.ui.WebViewDataBridge
import navigationext.closeScreen
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import urlopener.openUrl
import webviewbinding.FragmentWebViewBinding

internal class HtmlWebViewFragment : EdgeToEdgeFragment() {

    val navArgs by navArgs<HtmlWebViewFragmentArgs>()
    /**
     * The view model is built lazily, with navArgs.placement as its parameter, so the arguments
     * are only read when the view model is first used.
     */
    internal val viewModel: HtmlWebViewViewModel by viewModel { parametersOf(navArgs.placement) }

    /**
     * Built on first access only: serves the app's assets under appassets.androidplatform.net/assets/.
     */
    internal val resourceInterceptor = lazy { HtmlWebViewAssetsProvider(this, 0).invoke() as WebViewAssetLoader }
    private val router: HtmlWebViewRouter by inject()

    /**
     * This is non-null only between onCreateView and onDestroyView, and every !! in this class
     * depends on that window.
     */
    internal var binding: FragmentWebViewBinding? = null

    /**
     * The renderers read the binding with !!; they run only while the view is RESUMED.
     */
    private val stateRenderer =
        buildStateRenderer {
            addRender(UiState::progress, WebViewUiUpdater(this@HtmlWebViewFragment, 0))

            addRender(UiState::debugTextVisible, WebViewUiUpdater(this@HtmlWebViewFragment, 1))

            addRender(UiState::debugText, WebViewUiUpdater(this@HtmlWebViewFragment, 2))
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        logd { "onCreateView" }
        // The root is not attached here because the fragment manager adds the returned view to the
        // container.
        return FragmentWebViewBinding.inflate(inflater, container, false)
            .apply { binding = this }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is destroyed before the binding is cleared so that the only reference to it
        // is still reachable.
        binding!!.webView.destroy()
        binding = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding the already inflated root view produces a new binding over the same views and
        // replaces the one stored in onCreateView.
        FragmentWebViewBinding.bind(view).apply {
            binding = this
            webView.setBackgroundColor(Color.TRANSPARENT)
            // Pages are always loaded from the network, and the HTTP cache is ignored.
            webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            webView.settings.javaScriptEnabled = true
            webView.settings.databaseEnabled = true
            webView.settings.domStorageEnabled = true
            // At 100, page text keeps its own size instead of following the system font scale.
            webView.settings.textZoom = 100
            webView.webViewClient = HtmlWebViewClient(this@HtmlWebViewFragment)
            // The page reaches this bridge in JavaScript under the name WebViewDataInterface.
            // WebView calls bridge methods on its own background thread, not the main thread.
            webView.addJavascriptInterface(
                WebViewDataBridge { data ->
                    logd { "onInjectDataReceived: $data" }
                    viewModel.onInjectDataReceived(data)
                },
                "WebViewDataInterface"
            )
        }

        // States are rendered only while the view is at least RESUMED, which keeps the renderers'
        // binding access inside the view lifecycle.
        viewModel
            .renderViewState(
                lifecycleOwner = viewLifecycleOwner,
                minActiveState = Lifecycle.State.RESUMED,
                stateRenderer = stateRenderer
            )

        // The collection is tied to the view lifecycle, so events arriving after the view is
        // destroyed are not handled here.
        viewModel.bindViewEvents(viewLifecycleOwner) { event ->
            when (event) {
                is MakePurchaseEvent -> viewModel.onMakePurchase(
                    requireActivity(),
                    event.sku
                )

                is NavigateToActionEvent -> router.navigateToPremium(this)

                is CloseEvent -> closeScreen { WebViewUiUpdater(this, 3)(null) }

                is OpenWebPageEvent -> {
                    openUrl(event.uri)
                }
                is NavigateToSnScreenEvent -> {
                    router.navigateToSnBanner(this, event.placement)
                }

                is ExecuteCommandEvent -> {
                    val url: String = event.command.url
                    // The command URL is loaded into the same WebView, replacing the current page.
                    binding!!.webView.loadUrl(url)
                }
            }
        }
    }
}
