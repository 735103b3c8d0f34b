package com.sollebex.lib.banner.data.injectdata

import android.os.Parcelable
import app.billing.webview.InjectData

/**
 * Parcelable so it can be held by the parcelized HtmlBannerComponent.
 */
internal interface WebViewInjectDataMapper<T: InjectData, V: InjectData> : Parcelable {
    /** The products a page's inject-data JSON lists. */
    fun fromJsonString(json: String): T

    /** The inject-data JSON the page reads. */
    fun toJsonString(data: V): String
}
