/*
 * Parcelable contract that decides, per URI, whether a web view navigation is overridden.
 */
package com.sollebex.lib.banner.data.callbacks

import android.net.Uri
import android.os.Parcelable

internal interface WebViewCallbacksHandler : Parcelable {
    fun shouldOverrideUrlLoading(uri: Uri): Boolean
}
