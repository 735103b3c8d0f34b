/*
 * Provides one lazily built scope for the whole process, whose SupervisorJob stops a failing child
 * from cancelling its siblings.
 */
package com.sollebex.lib.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

@Suppress("MemberVisibilityCanBePrivate")
internal object EngineScopeProvider {
    val value: CoroutineScope by lazy {
        CoroutineScope(SupervisorJob())
    }
}
