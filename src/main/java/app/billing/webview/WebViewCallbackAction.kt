package app.billing.webview

import app.paywall.UrlCommand

/** What a banner page asked for through a callback URL. */
interface WebViewCallbackAction

/** The page asks to close the banner. */
object CloseAction : WebViewCallbackAction

/** The page asks to open the app's own screen. */
object OpenNativeAction : WebViewCallbackAction

/** The page asks for the store's review. */
object ReviewOpenAction : WebViewCallbackAction

/** A script or page the banner's web view loads: the app banner's UrlCommand. */
typealias WebViewCommand = UrlCommand
