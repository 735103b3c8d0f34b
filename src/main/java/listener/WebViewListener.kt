/*
 * Every callback but onHttpAuthRequest is abstract, so an implementer must handle each page event
 * and all three error kinds, which arrive only as message strings.
 */
package listener

import android.net.Uri

/** Page events of a banner WebView, as HtmlBannerWebViewClient reports them. */
interface WebViewListener {
    fun onPageStarted(url: String)

    fun shouldOverrideUrlLoading(uri: Uri): Boolean

    fun onPageFinished(url: String)

    fun onHttpError(message: String)

    fun onReceivedError(message: String)

    fun onLoadError(message: String)

    /** An auth request is no failure; a listener that does not care leaves it. */
    fun onHttpAuthRequest(message: String) {}
}
