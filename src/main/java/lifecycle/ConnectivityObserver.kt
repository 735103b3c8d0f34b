/*
 * The read side, which BackgroundTaskScheduler implements with a shared flow.
 */
package lifecycle

import kotlinx.coroutines.flow.Flow
import reward.ContinueAction

/** Emits each time an invite reward refresh was asked for. */
interface ConnectivityObserver {
    val flow: Flow<ContinueAction>
}
