/*
 * Stores the interstitial ad state, an InterstitialAdState, in interstitialAdSettingsDataStore.
 * read maps one current snapshot. Each of the two update methods wraps one change in
 * InterstitialAdSettingsUpdate and passes it to updateData.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl

import android.app.Application
import app.datastore.proto.InterstitialAdState
import app.datastore.proto.interstitialAdSettingsDataStore
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.flow.first
import setters.LongSetter

class InterstitialAdSettingsDataStoreRepositoryImpl constructor(val application: Application) {
    suspend fun <T> read(f: (InterstitialAdState) -> T): T = application.interstitialAdSettingsDataStore.data.first().let {
        f.invoke(it)
    }

    /**
     * Unlike updateEnabled, this hands the wrapper a LongSetter object rather than a lambda, built
     * from the timestamp and a fixed argument.
     */
    suspend fun updateTimestamp(timestamp: Long) {
        application.interstitialAdSettingsDataStore.updateData(
            InterstitialAdSettingsUpdate(
                LongSetter(timestamp, 2),
            )
        )
    }

    /**
     * The lambda sets the flag with setNewSession and returns builder.build(), the state that
     * updateData writes back.
     */
    suspend fun updateEnabled(enabled: Boolean) {
        application.interstitialAdSettingsDataStore.updateData(
            InterstitialAdSettingsUpdate(
                { builder -> builder.setNewSession(enabled); builder.build() },
            )
        )
    }
}
