package lifecycle

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Passes invite reward refresh requests from the activity on to the screens that collect them. */
class BackgroundTaskScheduler : NetworkChangeListener, ConnectivityObserver {

    private val pulses = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    override val flow: SharedFlow<Unit> = pulses.asSharedFlow()

    override suspend fun pulse() {
        pulses.emit(Unit)
    }
}
