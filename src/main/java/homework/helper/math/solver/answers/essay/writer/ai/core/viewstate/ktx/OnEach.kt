/*
 * Works like observeState but for effects alone, with collection paused below STARTED.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import render.ChatStateProvider

/** Hands each effect of the provider to [action] while [owner] is at least started. */
fun ChatStateProvider.onEach(owner: LifecycleOwner, action: (Any) -> Unit) {
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Collection restarts on each return to STARTED, so action runs only while the owner
            // is visible.
            effects().collect { action(it) }
        }
    }
}
