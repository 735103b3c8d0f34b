/*
 * Requests the rate dialog for the calculation-finished placement and passes empty lambdas for
 * both callbacks, so nothing runs after it here.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.calculator.presentation

import calculator.CalculatorViewModel
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

internal class OnStartAppReviewAction (
    private val viewModel: CalculatorViewModel
) {
    suspend operator fun invoke() {
        viewModel.rateManager.request(
            RatePlacement.CALCULATION_FINISHED,
            {},
            {},
        )
    }
}
