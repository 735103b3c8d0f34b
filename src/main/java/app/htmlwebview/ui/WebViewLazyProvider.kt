package app.htmlwebview.ui

import app.htmlwebview.WebViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.html.webview.presentation.HtmlWebViewFragment
import org.koin.android.ext.android.getKoinScope

// kind 0 resolves the WebViewModel from Koin, any other value supplies the fragment itself
class WebViewLazyProvider(val fragment: HtmlWebViewFragment, val kind: Int) : () -> Any? {
    /**
     * Resolution runs on every call, so any caching is left to the caller.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> fragment.getKoinScope().get<WebViewModel>()
        else -> fragment
    }
}
