/*
 * Sends a StartAppReview event through the view model's events, which the fragment turns into an
 * app review call.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.calculator.presentation

import calculator.CalculatorViewModel
import calculator.StartAppReview

internal class OnReceiveResultCheck(
    private val viewModel: CalculatorViewModel
) {
    suspend operator fun invoke(){
        viewModel.events.send(StartAppReview())
    }
}
