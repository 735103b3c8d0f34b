/*
 * Lets any web view command be run the same way, by loading its url.
 */
package app.paywall

/** A command run in the web view by loading its url (a page or a `javascript:` script). */
interface UrlCommand {
    val url: String
}
