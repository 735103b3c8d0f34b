/*
 * Exposes Dispatchers.IO through one lazily read object property, so callers reach the dispatcher
 * indirectly.
 */
package com.sollebex.lib.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Suppress("MemberVisibilityCanBePrivate")
internal object IoDispatcherProvider {
    val value: CoroutineDispatcher by lazy {
        Dispatchers.IO
    }
}
