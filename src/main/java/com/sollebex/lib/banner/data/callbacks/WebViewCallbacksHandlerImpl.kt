/*
 * Makes the banner WebView intercept a URL instead of loading it exactly when the URL's string has
 * a custom scheme.
 */
package com.sollebex.lib.banner.data.callbacks

import android.net.Uri
import kotlinx.parcelize.Parcelize
import urls.isCustomScheme

/** A banner callback URL (its own scheme) is handled, not loaded as a page. */
@Parcelize
internal class WebViewCallbacksHandlerImpl : WebViewCallbacksHandler {
    override fun shouldOverrideUrlLoading(uri: Uri): Boolean = uri.toString().isCustomScheme
}
