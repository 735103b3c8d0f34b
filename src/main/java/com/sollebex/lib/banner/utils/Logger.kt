/*
 * Logging contract for debug messages and SnException errors; being Parcelable, implementations
 * can be written into a Parcel.
 */
package com.sollebex.lib.banner.utils

import android.os.Parcelable
import com.sollebex.lib.exception.SnException

interface Logger : Parcelable {
    fun logDebug(tag: String, message: String)

    fun logSnException(tag: String, snError: SnException)
}
