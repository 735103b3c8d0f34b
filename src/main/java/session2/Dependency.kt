/*
 * Bundles a Mutex with a mutable Subscriber that starts out null, visible only inside the module.
 */
package session2

import kotlinx.coroutines.sync.Mutex
import sessions.Subscriber

internal data class Dependency(
    val mutex: Mutex,
    var subscriber: Subscriber? = null
)
