package events

import android.net.Uri
import app.billing.webview.WebViewCommand
import urls.isCustomScheme

/** A command of the banner's view model for its web view. */
class CommandAction(val command: WebViewCommand)

/** A banner callback (its own scheme), not a page to load. */
fun Uri.isBannerUri(): Boolean = toString().isCustomScheme
