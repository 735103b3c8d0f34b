/*
 * Exposes Dispatchers.Main through a lazily initialised property, so the main dispatcher is only
 * resolved when it is first read.
 */
package com.sollebex.lib.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Suppress("MemberVisibilityCanBePrivate")
internal object MainDispatcherProvider {
    val value: CoroutineDispatcher by lazy {
        Dispatchers.Main
    }
}
