/*
 * Pairs a state flow, changed through update, with an unbounded effect channel that is read
 * through effects.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.viewstate

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

/**
 * Holds a screen's state and queues its one-off effects. Effects are buffered until a view collects
 * them, so one sent before the view observes is not lost.
 */
class ViewStateHolder<S>(initialState: S) {

    val state = MutableStateFlow(initialState)

    /**
     * With UNLIMITED, emit never suspends; each effect reaches only one collector, since a channel
     * delivers each element once.
     */
    private val effectChannel = Channel<Any>(Channel.UNLIMITED)

    fun effects(): Flow<Any> = effectChannel.receiveAsFlow()

    suspend fun emit(effect: Any) {
        effectChannel.send(effect)
    }

    fun update(reducer: S.() -> S) {
        state.update { it.reducer() }
    }
}
