/*
 * Marks the pro info balloon as shown by calling the view model's use case.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation

internal suspend fun balloonDismissedJob(viewModel: MainViewModel) {
    viewModel.setProInfoBalloonShownUseCase()
}
