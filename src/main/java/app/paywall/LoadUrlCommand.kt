/*
 * Holds just a url to satisfy UrlCommand; equal instances share url.
 */
package app.paywall

data class LoadUrlCommand(override val url:String):UrlCommand {
}
