package homework.helper.math.solver.answers.essay.writer.ai.feature.calculator.presentation

import calculator.CalculatorViewModel
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

internal class OnDismissAppReviewAction(
    private val viewModel: CalculatorViewModel,
) {
    suspend operator fun invoke() {
        // Asks for the in-app review at the calculation-finished placement without the follow-up
        // action that OnReceiveResultAction supplies.
        viewModel.rateManager.inAppReview.request(RatePlacement.CALCULATION_FINISHED)
    }
}
