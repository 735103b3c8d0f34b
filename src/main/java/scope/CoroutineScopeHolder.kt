package scope

import kotlinx.coroutines.CoroutineScope

/** The coroutine scope a provider runs its work in. */
typealias CoroutineScopeHolder = CoroutineScope
