/*
 * Updates stored version data at startup and decides whether a rating dialog is needed. The
 * current version code is saved only when it exceeds the stored one. The current version is then
 * compared with the stored previous version on major and minor parts only. When the current
 * version is newer, it becomes the stored previous version and IsNeedRatingDialog is set.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import app.device.info.AppVersionProvider

class UpdateVersionAppUseCaseImpl(
    private val versionProvider: AppVersionProvider,
    private val userSettingsDataStoreRepository: UserSettingsDataStoreRepositoryImpl,
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            val lastVersion = userSettingsDataStoreRepository.getSavedAppVersion()
            val currentCode = versionProvider.getVersionCode()
            // Only increases are saved; an equal or lower code leaves the stored value as it is.
            if (currentCode > lastVersion) {
                userSettingsDataStoreRepository.saveLastUpdateVersion(currentCode)
            }
            val appCurrentVersion = versionProvider.getAppVersion("")
            val appPreviossityVersionToString =
                userSettingsDataStoreRepository.getPreviousVersion()
            val appPrevious = versionProvider.getAppVersion(appPreviossityVersionToString)
            Logger.d { "Max: ${appCurrentVersion.major} - ${appPrevious.major} - ${appCurrentVersion.minor} - ${appPrevious.minor}" }
            // Returns unless current is newer in major.minor. Current 2.3 against previous 2.3 or
            // 2.5 returns. Current 3.0 against 2.9 passes on major, and 2.4 against 2.3 passes on
            // minor.
            if (appCurrentVersion.major <= appPrevious.major &&
                (appCurrentVersion.major < appPrevious.major || appCurrentVersion.minor <= appPrevious.minor)
            ) return@withContext
            val appCurrentVersionString = appCurrentVersion.toString()
            // Storing the current version makes later launches of that same version return early,
            // so the flag is set once per major or minor upgrade.
            userSettingsDataStoreRepository.update { it[UserSettingsStorageKeys.PreviousVersion] = appCurrentVersionString }
            userSettingsDataStoreRepository.update { it[UserSettingsStorageKeys.IsNeedRatingDialog] = true }
        }
    }
}
