/*
 * Does the same per-part diffing as ViewStateObserver, but the class has no state type. Each diff
 * call may name a property of any class; it is stored erased as a Diff with its own rendered flag
 * and last value. renderState resets once per call and then renders every UI state while the owner
 * is at least minActiveState. Kept values survive lifecycle restarts, so unchanged parts aren't
 * redrawn on resume.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import kotlin.reflect.KProperty1
import render.ChatStateProvider

/**
 * Renders parts of a state: `diff(S::part) { value -> ... }` runs its block when that part differs
 * from the one it last rendered.
 */
class ViewStateRenderer {
    private class Diff(val property: KProperty1<Any?, Any?>, val render: (Any?) -> Unit) {
        var rendered = false
        var last: Any? = null
    }

    private val diffs = mutableListOf<Diff>()

    @Suppress("UNCHECKED_CAST")
    fun <S, T> diff(property: KProperty1<S, T>, render: (T) -> Unit) {
        // Both casts are unchecked: a property of a class other than the emitted state's fails
        // only when render calls get on it.
        diffs += Diff(property as KProperty1<Any?, Any?>, render as (Any?) -> Unit)
    }

    /** A new view starts with nothing rendered. */
    fun reset() {
        diffs.forEach { it.rendered = false }
    }

    fun render(state: Any?) {
        diffs.forEach {
            val value = it.property.get(state)
            // Diffs run in registration order, each against its own last value, compared with
            // equals.
            if (!it.rendered || it.last != value) {
                it.rendered = true
                it.last = value
                it.render(value)
            }
        }
    }
}

fun viewStateRenderer(block: ViewStateRenderer.() -> Unit): ViewStateRenderer = ViewStateRenderer().apply(block)

/** Renders the provider's states with [renderer] while [owner] is at least [minActiveState]. */
fun ChatStateProvider.renderState(owner: LifecycleOwner, minActiveState: Lifecycle.State, renderer: ViewStateRenderer) {
    renderer.reset()
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(minActiveState) {
            uiState().collect { renderer.render(it) }
        }
    }
}

/** Hands each effect of the provider to [handler] while [owner] is at least started. */
fun ChatStateProvider.viewModelState(owner: LifecycleOwner, handler: (Any) -> Unit) = onEach(owner, handler)
