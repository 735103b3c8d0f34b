/*
 * Builds its own DeviceIdProvider from context and reads the id anew on each getDeviceId call.
 */
package platform

import android.content.Context
import app.device.info.DeviceIdProvider

/**
 * The device facts the server clients send; the device id is the Android id.
 */
class PlatformBridge(context: Context) {

    private val deviceIdProvider = DeviceIdProvider(context)

    fun getDeviceId(): String = deviceIdProvider.getAndroidId()
}
