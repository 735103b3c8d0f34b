package htmlwebview

import app.htmlwebview.ui.WebViewEvent

/** Asks HtmlWebViewFragment to open the premium screen. */
object NavigateToActionEvent : WebViewEvent
