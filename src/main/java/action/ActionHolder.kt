package action

import app.billing.webview.WebViewCallbackAction

/**
 * Carries a single WebViewCallbackAction and no other state.
 */
class ActionHolder(val action: WebViewCallbackAction)
