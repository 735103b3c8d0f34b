/*
 * Acts as a one-argument callback for DislikeSelectOptionFragment and casts its argument by kind.
 * It either registers render observers on a RenderQueue or passes a clicked DislikeOption to the
 * fragment's view model.
 */
package homework.helper.math.solver.answers.essay.writer.feature.like.presentation

import dislike.DislikeOption
import dislike.ItemList
import app.feedback.DislikeOptionObserver
import render.RenderQueue

// kind 0 binds the state renderer, any other kind handles a click on an option
class DislikeSelectOptionHandler(
    private val fragment: DislikeSelectOptionFragment,
    private val kind: Int
) :
    ((Any?) -> Unit) {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val renderQueue = p1 as RenderQueue
                // Two observers are registered, one for items and one for isEditMode; the number
                // passed to DislikeOptionObserver tells them apart.
                renderQueue.addRender(ItemList::items, DislikeOptionObserver(fragment, 1))
                renderQueue.addRender(ItemList::isEditMode, DislikeOptionObserver(fragment, 2))
            }

            else -> {
                // The cast throws ClassCastException for any argument that is not a DislikeOption.
                val item = p1 as DislikeOption
                val viewModel = fragment.viewModel
                val viewModel1 = viewModel.value
                viewModel1.onDislikeOptionClick(item)
            }
        }
    }
}
