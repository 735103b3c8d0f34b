/*
 * Records the given review placement as shown through the view model's review manager; no callback
 * runs after it.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

internal class OnCancelAppReviewCoroutine(
    private val viewModel: GptScanChatViewModel,
    private val placement: RatePlacement,
) {
    suspend operator fun invoke() {
        viewModel.inAppReviewManager.recordPlacementShown(placement)
    }
}
