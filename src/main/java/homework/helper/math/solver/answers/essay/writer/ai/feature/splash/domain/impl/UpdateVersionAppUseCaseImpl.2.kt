package homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.device.info.AppVersionProvider

class UpdateVersionAppUseCaseImpl(
    private val versionProvider: AppVersionProvider,
    private val userSettingsDataStoreRepository: UserSettingsDataStoreRepositoryImpl,
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            val lastVersion = userSettingsDataStoreRepository.getSavedAppVersion()
            val currentCode = versionProvider.getVersionCode()
            // Writes only on a strictly higher code, so reinstalling the same build or downgrading
            // leaves the stored value as it is.
            if (currentCode > lastVersion) {
                userSettingsDataStoreRepository.saveLastUpdateVersion(currentCode)
            }
        }
    }
}
