/*
 * A URL command whose javascript: URL calls the page's updateTextElements function when the URL is
 * loaded.
 */
package webbridge

import app.paywall.UrlCommand

/** Asks the page to refresh its text elements from the injected data. */
class UpdateTextElementsCommand : UrlCommand {
    override val url: String = "javascript:updateTextElements();"
}
