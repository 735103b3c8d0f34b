/*
 * Keeps user hint flags in a DataStore whose stored message is WolframSettings. Writes pass the
 * current message to the flag's applyTo and store what it returns; reads wrap the first snapshot
 * in UserHints and apply the caller's mapping to it.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl

import android.app.Application
import app.datastore.proto.WolframSettings
import app.datastore.proto.userHintsDataStore
import kotlinx.coroutines.flow.first
import model.BooleanFlag

class UserHintsDataStoreRepositoryImpl(
    private val context: Application
) {
    suspend fun update(userHint: BooleanFlag) {
        // The transformation is built once and applied inside the store's update.
        val transform: (WolframSettings) -> WolframSettings = { hints -> userHint.applyTo(hints) }
        context.userHintsDataStore.updateData { transform(it) }
    }

    suspend fun <T> read(map: UserHints.() -> T) =
        UserHints(context.userHintsDataStore.data.first()).map()
}
