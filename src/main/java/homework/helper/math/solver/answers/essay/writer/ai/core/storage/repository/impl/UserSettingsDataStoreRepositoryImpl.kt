package homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl

import android.app.Application
import app.datastore.proto.AppState
import app.datastore.proto.AppStateBuilder
import app.datastore.proto.userSettingsDataStore
import kotlinx.coroutines.flow.first

class UserSettingsDataStoreRepositoryImpl(
    private val context: Application
) {
    suspend fun update(update: (AppStateBuilder) -> Unit) {
        // The updater lambda runs inside updateData, so it sees the latest stored settings.
        context.userSettingsDataStore.updateData { (it.toBuilder() as AppStateBuilder).also(update).build() as AppState }
    }

    suspend fun <T> read(map: AppState.() -> T) =
        context.userSettingsDataStore.data.first().map()

    suspend fun <T> get(map: (AppState) -> T): T = read(map)

    /**
     * Reads a single snapshot each call; the version is not cached here. Nothing stored yet
     * reads as "1.0.0".
     */
    suspend fun getPreviousVersion(): String = read { if (previousVersion.length == 0) "1.0.0" else previousVersion }

    // The version code stored by the last update; nothing stored yet reads as 0.
    suspend fun getSavedAppVersion(): Long = read { lastUpdateVersion }

    suspend fun saveLastUpdateVersion(versionCode: Long) = update { it.setLastUpdateVersion(versionCode) }
}
