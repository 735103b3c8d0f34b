/*
 * Wraps a WebViewCallbackAction so it can be passed along as a BannerEventAction.
 */
package action

import app.billing.webview.WebViewCallbackAction
import htmlbanner.BannerEventAction

class ActionHolder(val action: WebViewCallbackAction) : BannerEventAction
