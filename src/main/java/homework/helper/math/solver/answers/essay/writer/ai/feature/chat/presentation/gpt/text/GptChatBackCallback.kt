/*
 * Routes a back press into the view model's close-chat flow, passing a review-finished callback
 * bound to this fragment.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

import backpress.BackPressCallback
import events.ReviewFinishedCallback

internal class GptChatBackCallback(
    private val fragment: GptChatFragment
) : BackPressCallback(true) {

    override fun onBackPressed() {
        fragment.viewModel.onCloseChatScreen(ReviewFinishedCallback(fragment, 2))
    }
}
