/*
 * Starts four independent coroutines in the caller's scope for chat-history validation, billing
 * fetch, configuration and AI prompt preloading.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.splash.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger

class FetchUserDataLambda(private val viewModel: SplashViewModel) {
    operator fun invoke(scope: CoroutineScope): Job {
        scope.launch {
            viewModel.validateChatHistoryDbUseCase.invoke()
        }

        scope.launch {
            viewModel.fetchBillingInformation()
        }

        scope.launch {
            viewModel.fetchAndApplyConfiguration()
        }

        // Only the prompt-preload job is returned, and the other three launches can be reached
        // only through the scope itself.
        return scope.launch {
            Logger.d("Preloading AI prompts")
            viewModel.preloadAiPromptsUseCase.preloadAiPrompts()
        }
    }
}
