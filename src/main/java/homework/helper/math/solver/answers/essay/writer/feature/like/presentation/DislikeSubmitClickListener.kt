/*
 * Forwards the send click to the select-option page's view model.
 */
package homework.helper.math.solver.answers.essay.writer.feature.like.presentation

import android.view.View

/** The select-option page's send button: sends the chosen reason for the page's prompt. */
class DislikeSubmitClickListener(
    private val fragment: DislikeSelectOptionFragment,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Missing arguments and a missing key both give -1, as in onCreate.
        val promptId = fragment.arguments?.getInt(DislikeSelectOptionFragment.ARG_PROMPT_ID, -1) ?: -1
        // -1 is passed on unchanged, and the view model decides how to treat it.
        fragment.viewModel.value.onSendFeedback(promptId)
    }
}
