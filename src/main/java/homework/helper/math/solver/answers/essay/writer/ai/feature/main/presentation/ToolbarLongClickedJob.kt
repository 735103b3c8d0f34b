package homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation

internal suspend fun toolbarLongClickedJob(
    viewModel: MainViewModel
) {
    // A long click on the toolbar does nothing.
}
