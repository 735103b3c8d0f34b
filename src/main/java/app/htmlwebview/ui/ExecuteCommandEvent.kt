/*
 * Wraps a single UrlCommand as a WebViewEvent for whatever consumes these events.
 */
package app.htmlwebview.ui

import app.paywall.UrlCommand

data class ExecuteCommandEvent(val command: UrlCommand) : WebViewEvent
