/*
 * WebViewClient whose only change from the default is that it intercepts no URL loads.
 */
package webclient

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** The WebViewClient of the app's local pages: links stay in [view]. */
class WebClient(
    private val view: WebView,
    private val type: Int,
) : WebViewClient() {

    /**
     * Returning false lets the WebView load every requested URL itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = false
}
