/*
 * Renders a typed state part by part. A ViewStateObserver holds one Binding per bound property,
 * and render reads each property from the state and calls its block when the value changed or was
 * never rendered. observeState resets the observer once and then feeds it every UI state while the
 * owner is started. The bindings' values are kept across lifecycle restarts, so a resumed screen
 * skips unchanged parts. reset clears only the rendered flag, and that flag alone forces the next
 * render.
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
 * A [StateObserver] of states of type [S] built from binds: `S::part.bind { value -> ... }` renders a
 * part when it differs from the one last rendered.
 */
class ViewStateObserver<S : Any> : StateObserver {
    private class Binding<S, T>(val property: KProperty1<S, T>, val render: (T) -> Unit) {
        /**
         * Kept apart from last so that null is a real value: a part that stays null renders once,
         * not on every state.
         */
        var rendered = false
        var last: T? = null
    }

    private val bindings = mutableListOf<Binding<S, *>>()

    fun <T> KProperty1<S, T>.bind(render: (T) -> Unit) {
        bindings += Binding(this, render)
    }

    @Suppress("UNCHECKED_CAST")
    override fun render(state: Any?) {
        // Only a null state is turned away. S is erased, so the cast is unchecked, and every bound
        // property must belong to the states the provider emits.
        val typed = state as? S ?: return
        bindings.forEach { (it as Binding<S, Any?>).renderFrom(typed) }
    }

    /** A new view starts with nothing rendered. */
    fun reset() {
        bindings.forEach { it.rendered = false }
    }

    private fun Binding<S, Any?>.renderFrom(state: S) {
        val value = property.get(state)
        if (!rendered || last != value) {
            rendered = true
            last = value
            render(value)
        }
    }
}

fun <S : Any> viewStateObserver(block: ViewStateObserver<S>.() -> Unit): ViewStateObserver<S> =
    ViewStateObserver<S>().apply(block)

/** Hands each effect of the provider to [handler] while [owner] is at least started. */
fun ChatStateProvider.observeEvents(owner: LifecycleOwner, handler: (Any) -> Unit) = onEach(owner, handler)

/**
 * Renders the provider's states with [observer] while [owner] is at least started, afresh for a new
 * view. Effects are left to observeEvents: an effect reaches one collector only.
 */
fun <S : Any> ChatStateProvider.observeState(owner: LifecycleOwner, observer: ViewStateObserver<S>) {
    observer.reset()
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiState().collect { observer.render(it) }
        }
    }
}
