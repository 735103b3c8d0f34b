/*
 * Reads the once-per-version config string and, when it equals "TapRate", updates the stored user
 * settings to turn in-app review off. Any other value leaves the settings as they are.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.rate.domain.impl

import config.ConfigHolder
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigKey
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

class UpdateOncePerVersionValueUseCaseImpl(
    private val rateConfigAdapter: ConfigHolder,
    private val userSettingsDataStoreRepository: UserSettingsDataStoreRepositoryImpl
) {

    suspend operator fun invoke() {
        // Both the config read and the settings write run on the IO dispatcher, so callers on the
        // main thread need not switch threads themselves.
        withContext(Dispatchers.IO) {
            Logger.log(LogLevel.DEBUG)
            val key = rateConfigAdapter.configManager.getString(ConfigKey.ONCE_PER_VERSION)
            // Only the "TapRate" mode clears the once-per-version flag
            if (key == "TapRate") {
                userSettingsDataStoreRepository.update {
                    it.setInAppReviewEnabled(false)
                }
            }
        }
    }

}
