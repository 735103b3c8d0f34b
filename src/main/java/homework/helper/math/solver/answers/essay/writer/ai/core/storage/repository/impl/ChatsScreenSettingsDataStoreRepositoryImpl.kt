package homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl

import android.app.Application
import datastore.chatsScreenSettings
import kotlinx.coroutines.flow.first
import app.di.lambdas.SwitchLambda

class ChatsScreenSettingsDataStoreRepositoryImpl constructor(val application: Application) {
    /**
     * Reads only the first emitted value, a snapshot rather than a stream of later changes.
     */
    suspend fun read(f: SwitchLambda) = application.chatsScreenSettings.data.first().let {
        f(it)
    }

    suspend fun update(isChatSwitch: Boolean) {
        // updateData is atomic, so the flag is set on the latest stored state, not a stale copy.
        application.chatsScreenSettings.updateData {
            it.toBuilder().setIsChatSwitchChosen(isChatSwitch).build()
        }
    }
}
