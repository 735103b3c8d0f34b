// Stand-in for Google Play's Install Referrer library (see InstallReferrerClient.kt).
package com.android.installreferrer.api

class ReferrerDetails(private val referrer: String) {
    fun getInstallReferrer(): String = referrer
}
