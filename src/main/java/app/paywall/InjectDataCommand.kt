/*
 * Wraps one URL as a UrlCommand, with value equality on url.
 */
package app.paywall

data class InjectDataCommand(override val url:String): UrlCommand {

}
