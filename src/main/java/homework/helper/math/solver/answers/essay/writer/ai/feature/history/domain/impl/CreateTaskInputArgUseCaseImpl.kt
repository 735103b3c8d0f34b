/*
 * Adds a history item's prompt to the free-category config and builds the task input that reopens
 * its chat, both on the IO dispatcher.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl

import app.dialogs.HistoryItem
import config.ConfigHolder
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CreateTaskInputArgUseCaseImpl(
    private val configManager: ConfigManager,
    val config: ConfigHolder,
) {
    suspend operator fun invoke(item: HistoryItem) =
        withContext(Dispatchers.IO) {
            // When free categories are off, the config is left unchanged. Otherwise the item's
            // prompt id is appended to freeCategories, based on the previous value that setConfig
            // passes in.
            if (!configManager.getConfig().isFreeCategories) {
                return@withContext
            }
            configManager.setConfig { prev ->
                prev.copy(freeCategories = prev.freeCategories + item.promptId)
            }
        }

    /** The task input that reopens the item's chat (CreateTaskInputArgBlock). */
    suspend fun createTaskInputArg(item: HistoryItem) =
        withContext(Dispatchers.IO) { CreateTaskInputArgBlock(item, this@CreateTaskInputArgUseCaseImpl)(this) }
}
