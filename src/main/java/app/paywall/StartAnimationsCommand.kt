/*
 * Wraps one URL as a UrlCommand, compared by value on url.
 */
package app.paywall

data class StartAnimationsCommand(override val url:String) :UrlCommand {
}
