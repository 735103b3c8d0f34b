/*
 * Logger whose methods write no output: logSnException only reads the error's fields, and log and
 * logError forward to the interface methods. Parcelling stores just the enabled flag, which
 * CREATOR reads back to build a logger with the same flag.
 */
package com.sollebex.lib.banner.utils

import android.os.Parcel
import android.os.Parcelable
import com.sollebex.lib.exception.SnException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

internal class LoggerImpl(private val enabled: Boolean) : Logger {

  override fun logDebug(tag: String, message: String) {
    // No debug output is written.
  }

  fun log(tag: String, message: String) = logDebug(tag, message)

  fun logError(tag: String, snError: SnException) = logSnException(tag, snError)

  override fun logSnException(tag: String, snError: SnException) {
    // Only the error fields are read; nothing is written.
    snError.errorType.toString()
    snError.message
  }

  fun logNetworkException(tag: String, networkError: Exception?) {
    // UnknownHostException and SocketTimeoutException are reported as
    // NoInternetConnectionException; any other exception, or null, is dropped.
    when (networkError) {
      is UnknownHostException, is SocketTimeoutException ->
        logSnException(tag, SnException.NoInternetConnectionException)
      else -> Unit
    }
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(if (enabled) 1 else 0)
  }

  companion object {
    @Suppress("unused") @JvmField val CREATOR: Parcelable.Creator<LoggerImpl> =
      object : Parcelable.Creator<LoggerImpl> {
        // Any stored value other than 1 reads back as disabled.
        override fun createFromParcel(source: Parcel): LoggerImpl = LoggerImpl(source.readInt() == 1)

        override fun newArray(size: Int): Array<LoggerImpl?> = arrayOfNulls(size)
      }
  }
}
