package com.sollebex.lib.banner.data.injectdata

import android.os.Parcelable
import app.billing.webview.InjectData

/**
 * Parcelable so it can be held by the parcelized HtmlBannerComponent.
 */
internal interface WebViewInjectDataMapper<T: InjectData, V: InjectData> : Parcelable
