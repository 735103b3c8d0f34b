/*
 * Gets a Logger from the SDK holder's component on each call, and throws while no holder instance
 * exists.
 */
package com.sollebex.lib.core.config.data.datastore

import com.sollebex.lib.banner.utils.Logger
import com.sollebex.lib.di.CoreComponent
import sollebex.SolleBexHolder as SdkHolder

internal object LoggerProvider : () -> Logger {
    override fun invoke(): Logger {
        // Fails here before the SDK is initialized.
        val holder = SdkHolder.instance ?: throw Exception("Lumora need to be initialized")

        return holder.component.createLogger()
    }
}
