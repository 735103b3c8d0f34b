/*
 * Reads and replaces the chat screen's stored SessionState through chatsScreenSettingsDataStore.
 * Reads map one current snapshot through the caller's function. Updates copy the stored state into
 * a builder, set one flag and write back the rebuilt value.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl

import android.app.Application
import app.datastore.proto.SessionState
import app.datastore.proto.SessionStateBuilder
import app.datastore.proto.chatsScreenSettingsDataStore
import kotlinx.coroutines.flow.first

class ChatsScreenSettingsDataStoreRepositoryImpl constructor(val application: Application) {
    /**
     * first() suspends until the store emits its current value and then stops collecting, so this
     * call never sees later changes.
     */
    suspend fun <T> read(f: (SessionState) -> T) = application.chatsScreenSettingsDataStore.data.first().let {
        f(it)
    }

    suspend fun update(isChatSwitch: Boolean) {
        application.chatsScreenSettingsDataStore.updateData {
            (it.toBuilder() as SessionStateBuilder).apply { setNewSession(isChatSwitch) }.build() as SessionState
        }
    }
}
