/*
 * Asks the view model to close with an app review at the close-result-screen placement, passing
 * onClose through unchanged.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

internal class OnCloseChatScreenCoroutine(
    private val viewModel: GptScanChatViewModel,
    private val onClose: () -> Unit,
) {
    suspend operator fun invoke() {
        viewModel.closeWithAppReview(RatePlacement.CLOSE_RESULT_SCREEN, onClose)
    }
}
