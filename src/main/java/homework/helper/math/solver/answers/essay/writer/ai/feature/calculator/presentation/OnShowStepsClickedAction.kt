/*
 * Handles a request for solution steps. It saves the raw expression for the fragment to restore
 * and wraps it in dollar signs. If access is granted, it sends ShowSteps with a task input built
 * from the wrapped text; otherwise it sends UpgradeClicked.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.calculator.presentation

import calculator.CalculatorViewModel
import calculator.ShowSteps
import calculator.UpgradeClicked
import kotlinx.coroutines.flow.first

internal class OnShowStepsClickedAction(
    private val text: String,
    private val viewModel: CalculatorViewModel,
) {
    suspend operator fun invoke() {
        // Wrap the expression in LaTeX inline-math delimiters
        val processedText = "\$$text\$"

        viewModel.savedState["CalculatorViewModel.Key.Result"] = text

        // Access is granted when resultFlow's first value is true or solving is available; the
        // second check runs only when the first is false.
        if (viewModel.resultFlow.first() || viewModel.stepsAccess.isSolveTaskAvailable()) {
            viewModel.events.send(
                ShowSteps(
                    viewModel.createTaskInput(processedText)
                )
            )
        } else {
            viewModel.events.send(UpgradeClicked)
        }
    }
}
