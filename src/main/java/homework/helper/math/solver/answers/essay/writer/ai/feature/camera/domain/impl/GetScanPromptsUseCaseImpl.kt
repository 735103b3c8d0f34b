package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import prompts.PromptsManager
import app.device.info.ResourceHelper

class GetScanPromptsUseCaseImpl(
    private val resourceProvider: ResourceHelper,
    private val promptsManager: PromptsManager,
) {
    /**
     * scanType is a string resource id. The resolved string, not the id, is the key used to look
     * up the prompt list.
     */
    suspend fun getScanPrompts(scanType: Int): List<String> = withContext(Dispatchers.IO) {
        return@withContext promptsManager.getPromptList(
            promptKey = resourceProvider.getString(scanType),
        )
    }
}
