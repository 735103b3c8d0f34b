// Stand-in for the Qonversion SDK (io.qonversion.android.sdk:sdk), which the registry does not serve.
// It holds only the members the app calls and reaches no service.
package com.qonversion.android.sdk

import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.properties.QUserPropertyKey
import com.qonversion.android.sdk.listeners.QonversionUserCallback

class Qonversion private constructor(val config: QonversionConfig) {

    /** There is no service to ask, so the user lookup always fails. */
    fun userInfo(callback: QonversionUserCallback) {
        callback.onError(QonversionError("Qonversion is not available"))
    }

    /** Kept nowhere: there is no service to send it to. */
    fun setUserProperty(key: QUserPropertyKey, value: String) = Unit

    companion object {
        @Volatile
        private var instance: Qonversion? = null

        @JvmStatic
        val shared: Qonversion
            get() = instance ?: error("Qonversion.initialize has not been called")

        @JvmStatic
        fun initialize(config: QonversionConfig): Qonversion = Qonversion(config).also { instance = it }
    }
}
