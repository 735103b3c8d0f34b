package homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl

import android.app.Application
import datastore.userSettingsDs
import kotlinx.coroutines.flow.first

internal class UserSettingsDataStoreRepositoryImpl(
    private val context: Application
) {
    suspend fun update(update: UserSettingsUpdater.() -> UserSettingsUpdater) {
        // The updater lambda runs inside updateData, so it sees the latest stored settings.
        context.userSettingsDs.updateData { update(UserSettingsUpdater(it)).value }
    }

    suspend fun <T> read(map: UserSettings.() -> T) =
        context.userSettingsDs.data.first().map()

    /**
     * Reads a single snapshot each call; the version is not cached here.
     */
    suspend fun getPreviousVersion(): String = read { previousVersion }
}
