/*
 * Keeps the invite bonus state in a proto DataStore: update rebuilds the stored message from a
 * builder that the caller edits, and read maps the first snapshot of the data flow.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl

import android.app.Application
import app.datastore.proto.BonusState
import app.datastore.proto.BonusStateBuilder
import app.datastore.proto.userInviteProtoDataStore
import kotlinx.coroutines.flow.first

class UserInviteDataStoreRepositoryImpl(
    private val context: Application,
) {
    suspend fun update(update: (BonusStateBuilder) -> Unit) {
        context.userInviteProtoDataStore.updateData { (it.toBuilder() as BonusStateBuilder).also(update).build() as BonusState }
    }

    suspend fun <T> read(map: BonusState.() -> T) =
        context.userInviteProtoDataStore.data.first().map()

    /**
     * Kotlin accepts a plain function where read expects a receiver lambda.
     */
    suspend fun <T> get(map: (BonusState) -> T): T = read(map)

    suspend fun getLastToken(): String = read { lastToken }
}
