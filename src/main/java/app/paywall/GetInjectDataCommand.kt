/*
 * Wraps one URL as a UrlCommand; data-class equality compares only url.
 */
package app.paywall

data class GetInjectDataCommand(override val url:String):UrlCommand {
}
