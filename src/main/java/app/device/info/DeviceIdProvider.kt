/*
 * Reads the device's ANDROID_ID from secure settings and caches it for later calls.
 */
package app.device.info

import android.content.Context
import android.provider.Settings
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import logging.Logger

class DeviceIdProvider(val context: Context) {

    var cachedAndroidId: String? = null

    fun getAndroidId(): String {
        if (cachedAndroidId == null) {
            cachedAndroidId = try {
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            } catch (e: SecurityException) {
                // logged as an error
                val minLevel = Logger.minLevel
                Logger.log(LogLevel.ERROR)
                ""
            }
        }
        // A SecurityException caches an empty string, so the read is not retried. A null result
        // leaves the cache null, so the next call reads settings again.
        return cachedAndroidId ?: ""
    }
}
