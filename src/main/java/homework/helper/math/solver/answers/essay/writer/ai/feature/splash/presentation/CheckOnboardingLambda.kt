/*
 * Runs the view model's onboarding check, logs the result at debug level and returns it unchanged.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.splash.presentation

import logging.Logger

class CheckOnboardingLambda(private val viewModel: SplashViewModel) {
    suspend operator fun invoke() =
        viewModel.checkHasOnboardingUseCase().also { result ->
            Logger.d(result.toString())
        }
}
