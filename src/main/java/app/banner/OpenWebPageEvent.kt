/*
 * Banner event carrying the Uri of a web page to open.
 */
package app.banner

import android.net.Uri

data class OpenWebPageEvent(val uri: Uri) : SnBannerEvent
