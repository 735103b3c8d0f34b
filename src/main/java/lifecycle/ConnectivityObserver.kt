package lifecycle

import kotlinx.coroutines.flow.Flow

/** Emits each time an invite reward refresh was asked for. */
interface ConnectivityObserver {
    val flow: Flow<Unit>
}
