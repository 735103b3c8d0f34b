/*
 * Reads the remote config flag that decides whether the manage-subscription setting is offered,
 * doing the lookup on the IO dispatcher so a main-thread caller does not block.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.settings.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigKey
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetAvailableManageSubscriptionUseCaseImpl(
    private val configManager: ConfigManager
) {

    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        configManager.getBoolean(ConfigKey.SHOW_MANAGE_SUBSCRIPTION)
    }
}
