// Stand-in for the Qonversion SDK (io.qonversion.android.sdk:sdk), which the registry does not serve.
// It holds only the members the app calls and reaches no service.
package com.qonversion.android.sdk

import android.content.Context
import com.qonversion.android.sdk.dto.QLaunchMode

class QonversionConfig private constructor(
    val context: Context,
    val projectKey: String,
    val launchMode: QLaunchMode,
) {
    class Builder(
        private val context: Context,
        private val projectKey: String,
        private val launchMode: QLaunchMode,
    ) {
        fun build() = QonversionConfig(context, projectKey, launchMode)
    }
}
