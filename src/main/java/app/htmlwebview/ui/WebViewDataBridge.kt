/*
 * Forwards each string that page JavaScript passes to onInjectData straight to the
 * OnDataInjectedListener.
 */
package app.htmlwebview.ui

import android.webkit.JavascriptInterface
import homework.helper.math.solver.answers.essay.writer.ai.feature.html.webview.presentation.OnDataInjectedListener

class WebViewDataBridge(val onDataInjected: OnDataInjectedListener) {

    @JavascriptInterface
    fun onInjectData(data: String) {
        onDataInjected.invoke(data)
    }

}
