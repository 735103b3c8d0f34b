/*
 * Hands off to the view model's config adapter to fetch and activate configuration.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.splash.presentation

class FetchConfigLambda(private val viewModel: SplashViewModel) {
    suspend operator fun invoke() = viewModel.splashConfigAdapter.fetchAndActivateConfig()
}
