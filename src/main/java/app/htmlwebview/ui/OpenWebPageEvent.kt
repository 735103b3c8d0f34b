/*
 * A WebViewEvent carrying the Uri of a web page to open.
 */
package app.htmlwebview.ui

import android.net.Uri

data class OpenWebPageEvent(val uri: Uri) : WebViewEvent
