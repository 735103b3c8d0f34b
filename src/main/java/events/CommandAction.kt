/*
 * Adapts a web view command into the banner view model's load-client command. It also marks URIs
 * of the custom banner scheme so they can be told apart from pages.
 */
package events

import android.net.Uri
import app.billing.webview.WebViewCommand
import com.sollebex.lib.banner.ui.HtmlBannerWebViewViewModel
import urls.isCustomScheme

/** A command of the banner's view model for its web view: its url is loaded, with no extra headers. */
internal class CommandAction(val command: WebViewCommand) : HtmlBannerWebViewViewModel.Command.LoadClient {
    /**
     * The getter reads command.url on each access rather than copying it once.
     */
    override val clientUrl get() = command.url
    override val additionalHttpHeaders get() = emptyMap<String, String>()
}

/** A banner callback (its own scheme), not a page to load. */
fun Uri.isBannerUri(): Boolean = toString().isCustomScheme
