package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import prompts.PromptsManager
import app.device.info.ResourceHelper
import history.HistoryGroup

class GetScanPromptsUseCaseImpl(
    internal val resourceProvider: ResourceHelper,
    internal val promptsManager: PromptsManager,
) {
    /**
     * scanType is the id of the prompt to mark selected; the list is built by loadScanPrompts.
     */
    suspend fun getScanPrompts(scanType: Int): List<HistoryGroup> = withContext(Dispatchers.IO) {
        return@withContext loadScanPrompts(scanType)
    }
}
