package homework.helper.math.solver.answers.essay.writer.ai.feature.calculator.presentation

import calculator.CalculatorViewModel
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

internal class OnDismissAppReviewAction(
    private val viewModel: CalculatorViewModel,
) {
    suspend operator fun invoke() {
        // Counts the calculation-finished placement as shown, as a dismissed rate dialog does.
        viewModel.rateManager.reviewManager.recordPlacementShown(RatePlacement.CALCULATION_FINISHED)
    }
}
