/*
 * Ties the UiState feedback-button flag to the send button's enabled state; the null checks skip
 * the write once the binding is cleared.
 */
package homework.helper.math.solver.answers.essay.writer.feature.like.presentation.feedback

import render.RenderQueue
import app.ui2.UiState

class StateRendererBuilder(val fragment: UserFeedbackFragment) : (RenderQueue) -> Unit {
    override fun invoke(queue: RenderQueue) {
        with(queue) {
            addRender(UiState::isButtonFeedbackEnabled) {
                fragment.binding?.button?.isEnabled = it
            }
        }
    }
}
