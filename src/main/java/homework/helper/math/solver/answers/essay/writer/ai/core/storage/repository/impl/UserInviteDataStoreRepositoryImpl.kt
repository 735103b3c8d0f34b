package homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl

import android.app.Application
import datastore.userInviteDs
import kotlinx.coroutines.flow.first

internal class UserInviteDataStoreRepositoryImpl(
    private val context: Application,
) {
    suspend fun update(update: UserInviteUpdater.() -> UserInviteUpdater) {
        // The updater lambda runs inside updateData, so it sees the latest stored invites.
        context.userInviteDs.updateData { update(UserInviteUpdater(it)).value }
    }

    suspend fun <T> read(map: UserInvites.() -> T) =
        context.userInviteDs.data.first().map()

    /**
     * Reads a single snapshot each call; the token is not cached here.
     */
    suspend fun getLastToken(): String = read { lastToken }
}
