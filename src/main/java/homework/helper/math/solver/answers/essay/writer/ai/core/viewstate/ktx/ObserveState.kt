/*
 * Connects a provider's state and effect flows to a StateObserver, restarting both collections
 * whenever the lifecycle re-enters the given state.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import render.ChatStateProvider

/** Receives a view model's states and effects on the main thread. */
interface StateObserver {
    /**
     * Both methods default to doing nothing, so an observer overrides only what it needs.
     */
    fun render(state: Any?) {}

    fun handle(effect: Any) {}
}

/** Observes the provider's state and effects while [owner] is at least [minActiveState]. */
fun ChatStateProvider.observeState(
    owner: LifecycleOwner,
    observer: StateObserver,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
) {
    owner.lifecycleScope.launch {
        // The two collections run side by side and are cancelled when the owner drops below
        // minActiveState.
        owner.repeatOnLifecycle(minActiveState) {
            launch { uiState().collect { observer.render(it) } }
            launch { effects().collect { observer.handle(it) } }
        }
    }
}
