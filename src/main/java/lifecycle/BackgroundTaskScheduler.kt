/*
 * A single shared flow links pulse(), the write side, to flow, the read side.
 */
package lifecycle

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import reward.ContinueAction

/** Passes invite reward refresh requests from the activity on to the screens that collect them. */
class BackgroundTaskScheduler : NetworkChangeListener, ConnectivityObserver {

    /**
     * One buffered slot lets emit return without waiting when a collector is slow; with no
     * collector, a pulse is dropped.
     */
    private val pulses = MutableSharedFlow<ContinueAction>(extraBufferCapacity = 1)

    override val flow: SharedFlow<ContinueAction> = pulses.asSharedFlow()

    override suspend fun pulse() {
        pulses.emit(ContinueAction)
    }
}
