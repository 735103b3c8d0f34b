/*
 * Drives a view from a ChatStateProvider. buildStateRenderer gathers mapper and render pairs into
 * a RenderQueue. renderViewState passes every UI state through each mapper and calls the render
 * only for a part that changed. bindViewEvents passes effects to a handler. Both collectors run
 * inside repeatOnLifecycle, so collection stops below the given state and restarts on return. Each
 * item's previousValue is cleared only before launch, so it survives those restarts and a resumed
 * screen doesn't redraw unchanged parts.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import render.ChatStateProvider
import render.RenderQueue

/** Collects the renders that [block] registers with addRender(mapper, render). */
fun buildStateRenderer(block: RenderQueue.() -> Unit): RenderQueue = RenderQueue().apply(block)

/**
 * Renders the provider's states while [lifecycleOwner] is at least [minActiveState]. Each render
 * runs when the part its mapper picks differs from the part it last rendered.
 */
fun ChatStateProvider.renderViewState(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    stateRenderer: RenderQueue,
) {
    // A new view starts with nothing rendered.
    stateRenderer.items.forEach { it.previousValue = null }
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.repeatOnLifecycle(minActiveState) {
            uiState().collect { state ->
                stateRenderer.items.forEach { item ->
                    val value = item.render.mapper(state)
                    // A mapper that yields null renders on every state, because null counts as
                    // never rendered. Example: parts 1, 1, 2 render 1, then nothing, then 2.
                    if (item.previousValue == null || item.previousValue != value) {
                        item.previousValue = value
                        item.render.render(value)
                    }
                }
            }
        }
    }
}

/** Hands each effect of the provider to [handler] while [lifecycleOwner] is started. */
fun ChatStateProvider.bindViewEvents(lifecycleOwner: LifecycleOwner, handler: (Any) -> Any?) {
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            effects().collect { handler(it) }
        }
    }
}
