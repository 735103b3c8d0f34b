/*
 * Adapts a filters dialog fragment to a one-argument callback whose behaviour depends on kind.
 * Kind 0 receives a render queue and binds four FiltersState properties to render actions on the
 * fragment. Every other kind receives a tapped chip and asks the fragment's view model to toggle
 * it.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.filters

import app.chat.filters.FiltersState
import filtermodel.FilterChipItem
import app.chat.filters.FiltersDialogCallback as FiltersRenderAction
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import render.RenderQueue

internal class FiltersDialogCallback(
        val fragment: FiltersDialogFragment,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                val cla = p as RenderQueue
                cla.addRender(FiltersState::filters, FiltersRenderAction(fragment, 4))
                cla.addRender(FiltersState::filterButtonEnabled, FiltersRenderAction(fragment, 5))
                cla.addRender(FiltersState::filterButtonText, FiltersRenderAction(fragment, 0))
                cla.addRender(FiltersState::clearAllButtonEnabled, FiltersRenderAction(fragment, 1))

            }
            else -> {
                // An argument of the wrong type makes this cast throw ClassCastException.
                val fname = p as FilterChipItem
                val cla = fragment.viewModel
                // The update runs in viewModelScope, so it follows the view model's lifetime.
                cla.viewModelScope.launch { cla.updateFilters(fname) }
            }
        }
    }
}
