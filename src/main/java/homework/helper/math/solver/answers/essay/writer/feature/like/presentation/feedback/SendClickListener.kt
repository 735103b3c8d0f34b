/*
 * On a tap, sends the typed feedback and its prompt id to the view model.
 */
package homework.helper.math.solver.answers.essay.writer.feature.like.presentation.feedback

import android.view.View

class SendClickListener(
    val fragment: UserFeedbackFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        // -1 only when the fragment has no arguments at all, because Bundle.getInt reads a missing
        // key as 0.
        val promptId = fragment.arguments?.getInt("UserFeedbackFragment.Args.PromptId") ?: -1
        val viewModel = fragment.viewModel
        val userFeedback = fragment.binding!!.text.text.toString()
        viewModel.onSendFeedback(promptId, userFeedback)
    }
}
