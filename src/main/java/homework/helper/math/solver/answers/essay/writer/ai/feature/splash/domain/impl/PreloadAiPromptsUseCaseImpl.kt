/*
 * Loads the prompts tree through PromptsManager on the IO dispatcher, so a caller on the main
 * thread waits without blocking it.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import prompts.PromptsManager

class PreloadAiPromptsUseCaseImpl(
    private val promptsManager: PromptsManager,
) {
    suspend fun preloadAiPrompts() {
        withContext(Dispatchers.IO) {
            promptsManager.loadPromptsTree()
        }
    }
}
