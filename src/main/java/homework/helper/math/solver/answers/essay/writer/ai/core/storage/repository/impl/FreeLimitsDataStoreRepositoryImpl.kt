package homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl

import android.app.Application
import app.datastore.proto.CountersStateBuilder
import app.datastore.proto.UsageLimits
import app.datastore.proto.freeLimitsDataStore
import kotlinx.coroutines.flow.first

class FreeLimitsDataStoreRepositoryImpl constructor(val application: Application) {
    /**
     * Takes one snapshot of the free limits and passes it to f.
     */
    suspend fun <T> read(f: UsageLimits.() -> T): T = application.freeLimitsDataStore.data.first().f()

    suspend fun update(function: CountersStateBuilder.() -> Unit) {
        // The transform runs inside DataStore's atomic update; if it throws, the stored value is
        // left unchanged.
        application.freeLimitsDataStore.updateData {
            (it.toBuilder() as CountersStateBuilder).apply(function).build() as UsageLimits
        }
    }
}
