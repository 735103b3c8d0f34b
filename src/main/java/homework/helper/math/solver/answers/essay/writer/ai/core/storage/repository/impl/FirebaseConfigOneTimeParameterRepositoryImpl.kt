/*
 * Keeps the one-time remote-config values, held as FirebaseLimits, in a DataStore and reports
 * which of them are already present. read maps one current snapshot through a caller's function.
 * update hands the caller's builder function to FirebaseConfigOneTimeParameterUpdate, which
 * updateData runs as its transform. getOneTimeParameters is built on read.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl

import android.app.Application
import app.datastore.proto.FirebaseLimits
import app.datastore.proto.FirebaseLimitsBuilder
import app.datastore.proto.firebaseRemoteOneTimeParameterDataStore
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigKey
import kotlinx.coroutines.flow.first

class FirebaseConfigOneTimeParameterRepositoryImpl(val application: Application) {
    suspend fun <T> read(f: (FirebaseLimits) -> T) = application.firebaseRemoteOneTimeParameterDataStore.data.first().let {
        f.invoke(it)
    }

    /**
     * The caller gets a builder and must return the finished FirebaseLimits, which replaces the
     * stored value.
     */
    suspend fun update(function: (FirebaseLimitsBuilder) -> FirebaseLimits) {
        application.firebaseRemoteOneTimeParameterDataStore.updateData(
            FirebaseConfigOneTimeParameterUpdate(
                function,
            )
        )
    }

    /**
     * The key names of the one-time parameters already stored; a negative value means not stored.
     */
    suspend fun getOneTimeParameters(): Set<String> = read { limits ->
        buildSet {
            // Zero counts as stored because the test is >= 0: a limit of 0 adds NUMBER_OF_LIMITS,
            // while -1 leaves it out. The two keys are checked separately, so the set holds zero,
            // one or two names.
            if (limits.firebaseNumberLimit >= 0) add(ConfigKey.NUMBER_OF_LIMITS.keyName)
            if (limits.firebaseFrequencyOfLimitsInDays >= 0) add(ConfigKey.FREQUENCY_OF_LIMITS_IN_DAYS.keyName)
        }
    }
}
