package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import kotlinx.coroutines.CoroutineScope
import logging.Logger

internal class ShouldShowRateDialogCheck(
    private val viewModel: GptChatViewModel,
    private val placement: RatePlacement,
) {
    /**
     * Only asks the review manager about this instance's placement; the scope argument is unused,
     * and the debug log carries no message.
     */
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        Logger.log(LogLevel.DEBUG)
        return viewModel.inAppReviewManager.shouldShowRateDialog(placement)
    }
}
