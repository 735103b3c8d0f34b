/*
 * Records a review placement as shown, then runs the optional dismiss callback once recording
 * returns.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

internal class OnDismissAppReviewCoroutine(
    private val viewModel: GptScanChatViewModel,
    private val placement: RatePlacement,
    private val onDismiss: (() -> Unit)?,
) {
    suspend operator fun invoke() {
        viewModel.inAppReviewManager.recordPlacementShown(placement)
        // A null callback is skipped; the placement is still recorded.
        onDismiss?.invoke()
    }
}
