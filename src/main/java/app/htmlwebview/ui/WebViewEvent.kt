package app.htmlwebview.ui

/** A one-off event HtmlWebViewViewModel sends to HtmlWebViewFragment. */
interface WebViewEvent
