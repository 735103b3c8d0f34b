package homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import render.ChatStateProvider
import kotlin.reflect.KProperty1

/**
 * Renders states of type [S] part by part: `render(S::part) { value -> ... }` runs when that part
 * differs from the one last rendered.
 */
class ViewStateRenderer<S : Any> {
    private val observer = ViewStateObserver<S>()

    fun <T> render(property: KProperty1<S, T>, block: (T) -> Unit) {
        with(observer) { property.bind(block) }
    }

    internal fun reset() = observer.reset()

    internal fun render(state: Any?) = observer.render(state)
}

fun <S : Any> viewStateRenderer(block: ViewStateRenderer<S>.() -> Unit): ViewStateRenderer<S> =
    ViewStateRenderer<S>().apply(block)

/** Renders the provider's states while [owner] is at least in [state], afresh for a new view. */
fun <S : Any> ChatStateProvider.collectViewState(owner: LifecycleOwner, state: Lifecycle.State, renderer: ViewStateRenderer<S>) {
    renderer.reset()
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(state) {
            uiState().collect { renderer.render(it) }
        }
    }
}

/** Hands each effect of the provider to [handler] while [owner] is at least started. */
fun ChatStateProvider.collectEffects(owner: LifecycleOwner, handler: (Any) -> Unit) = onEach(owner, handler)
