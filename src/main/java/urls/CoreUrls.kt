package urls

import android.net.Uri

/** A banner URL that tells the engine's caller to close the banner screen instead of showing a page. */
fun String.isCloseUrl(): Boolean = Uri.parse(this).lastPathSegment == "close"

fun String.isDismissUrl(): Boolean = Uri.parse(this).lastPathSegment == "dismiss"
