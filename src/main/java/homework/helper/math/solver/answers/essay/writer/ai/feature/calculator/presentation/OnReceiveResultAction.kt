/*
 * When the calculator reports a result, asks the rate manager for the calculation-finished
 * placement, with an action that, if run, sends StartAppReview through the view model's events.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.calculator.presentation

import calculator.CalculatorViewModel
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

internal class OnReceiveResultAction(
    private val viewModel: CalculatorViewModel,
) {
    suspend operator fun invoke() {
        viewModel.rateManager.requestWithAction(RatePlacement.CALCULATION_FINISHED, null) {
            OnReceiveResultCheck(viewModel)()
        }
    }
}
