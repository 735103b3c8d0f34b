package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

import android.view.View
import events.ReviewFinishedCallback

/**
 * Close button listener; it hands the close to the view model's close flow, which decides on the
 * review.
 */
internal class GptChatCloseListener(
    private val fragment: GptChatFragment,
    private val showReview: Boolean,
) : View.OnClickListener  {

    override fun onClick(v: View?) {
        fragment.viewModel.onCloseChatScreen(ReviewFinishedCallback(fragment, 2))
    }
}
