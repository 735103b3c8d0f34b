package homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl

import android.app.Application
import datastore.freeLimits
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.flow.first

class FreeLimitsDataStoreRepositoryImpl constructor(val application: Application) {
    /**
     * Takes one snapshot of the free limits and passes it to f.
     */
    suspend fun read(f: Function1<Any?, Any?>) = application.freeLimits.data.first().let {
        f.invoke(it)
    }

    suspend fun update(function: Function1<Any?, Any?>) {
        // The transform runs inside DataStore's atomic update; if it throws, the stored value is
        // left unchanged.
        application.freeLimits.updateData(
            FreeLimitsDataStoreRepositoryImplUpdate(
                function,
                null
            )
        )
    }
}
