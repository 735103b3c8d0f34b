// Stand-in for Google Play's Install Referrer library (com.android.installreferrer), which the
// registry does not serve. Only the members the app calls; no store: the connection answers OK with
// an empty referrer, unless a test has set one with standInReferrer.
package com.android.installreferrer.api

import android.content.Context

/**
 * Unlike the Play library, which binds a store service and answers later, startConnection calls
 * back before returning and never reports a disconnect.
 */
class InstallReferrerClient private constructor() {

    private var ready = false

    fun isReady(): Boolean = ready

    fun startConnection(listener: InstallReferrerStateListener) {
        ready = true
        listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK)
    }

    fun endConnection() {
        ready = false
    }

    fun getInstallReferrer(): ReferrerDetails {
        check(ready) { "Not connected" }
        return ReferrerDetails(standInReferrer)
    }

    class Builder(@Suppress("unused") private val context: Context) {
        fun build() = InstallReferrerClient()
    }

    object InstallReferrerResponse {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val SERVICE_UNAVAILABLE = 1
        const val FEATURE_NOT_SUPPORTED = 2
        const val DEVELOPER_ERROR = 3
        const val PERMISSION_ERROR = 4
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)

        /** Stand-in only: the referrer string the store hands over for this install; tests set it. */
        @Volatile
        @JvmStatic
        var standInReferrer: String = ""
    }
}
