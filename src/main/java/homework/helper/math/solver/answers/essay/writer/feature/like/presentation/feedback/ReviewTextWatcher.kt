/*
 * Forwards every edit in the feedback field to the fragment's view model as the whole current
 * text; the before and after callbacks do nothing.
 */
package homework.helper.math.solver.answers.essay.writer.feature.like.presentation.feedback

import android.text.Editable
import android.text.TextWatcher

class ReviewTextWatcher(
    val fragment: UserFeedbackFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        fragment.viewModel
            .onFeedbackTextChanged(s.toString())
    }

    override fun afterTextChanged(s: Editable?) = Unit
}
