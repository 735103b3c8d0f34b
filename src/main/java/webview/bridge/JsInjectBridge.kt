/*
 * Forwards strings sent from WebView JavaScript to the given callback.
 */
package webview.bridge

import android.webkit.JavascriptInterface

class JsInjectBridge(private val onWebViewInjectData: (String) -> Unit) {

    @JavascriptInterface
    fun onInjectData(data: String) = onWebViewInjectData(data)
}
