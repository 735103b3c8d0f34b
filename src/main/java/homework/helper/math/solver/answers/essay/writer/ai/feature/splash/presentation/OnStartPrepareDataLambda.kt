/*
 * Runs the splash start sequence in order: load data, then session and consent setup, then
 * navigation.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.splash.presentation

class OnStartPrepareDataLambda(private val viewModel: SplashViewModel) {

    suspend operator fun invoke() {
        viewModel.loadData()
        viewModel.initializeSessionAndConsent()
        viewModel.navigateToAppropriateScreen()
    }
}
