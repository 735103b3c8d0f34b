/*
 * Stores the configured number of limits once in the one-time parameter repository.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.splash.presentation

import configextensions.getValue
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigKey

class UpdateConfigOneTimeParametersLambda(private val viewModel: SplashViewModel) {
    suspend operator fun invoke() {
        // Any stored value of 0 or more returns early, and only a negative value such as -1 lets
        // the config value be written.
        if (viewModel.firebaseConfigOneTimeParameterRepository.read { numberOfLimits }.toInt() >= 0) return
        val numberOfLimits = viewModel.splashConfigAdapter.configSource.getValue<Int>(key = ConfigKey.NUMBER_OF_LIMITS)
        viewModel.firebaseConfigOneTimeParameterRepository.update {
            copy(numberOfLimits = numberOfLimits)
        }
    }
}
