/*
 * Holds one DeviceIdProvider, exposed to Java as a plain field.
 */
package app.device

import app.device.info.DeviceIdProvider

class DeviceIdHolder(
    @JvmField val deviceIdProvider: DeviceIdProvider
)
