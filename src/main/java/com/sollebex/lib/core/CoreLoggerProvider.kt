/*
 * Creates the core's logger on first access and reuses that same instance afterwards.
 */
package com.sollebex.lib.core

import com.sollebex.lib.banner.utils.Logger

internal class CoreLoggerProvider(private val core: CoreImpl) {
    val value: Logger by lazy {
        core.coreComponent.createLogger()
    }
}
