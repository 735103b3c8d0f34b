/*
 * Parcelable marker type for web view command factories; it declares no methods itself.
 */
package com.sollebex.lib.banner.data.commands

import android.os.Parcelable

internal interface WebViewCommandsFactory : Parcelable
