package banner

import urls.isHttpUrl

/** A banner URL the WebView can load. */
fun isValidBannerUrl(url: String?): Boolean = url != null && url.isHttpUrl
