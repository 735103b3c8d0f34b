/*
 * Logs the start, then runs the user data fetch and waits for it.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.splash.presentation

import kotlinx.coroutines.coroutineScope
import logging.Logger

class LoadDataLambda(private val viewModel: SplashViewModel) {
    suspend operator fun invoke() {
        Logger.d("Loading user data")
        // coroutineScope waits for all four launched children, and a failure in one cancels the
        // rest.
        coroutineScope {
            val fetchAndValidateUserData = FetchUserDataLambda(viewModel)
            fetchAndValidateUserData(scope = this)
        }
    }
}
