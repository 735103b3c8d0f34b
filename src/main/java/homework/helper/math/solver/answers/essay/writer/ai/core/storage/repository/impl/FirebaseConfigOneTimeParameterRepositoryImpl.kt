package homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl

import android.app.Application
import datastore.firebaseTrackConfigOneTimeParameter
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.flow.first

class FirebaseConfigOneTimeParameterRepositoryImpl(val application: Application) {
    /**
     * Takes one snapshot of the stored parameter and passes it to f; later writes are not seen.
     */
    suspend fun read(f: Function1<Any?, Any?>) = application.firebaseTrackConfigOneTimeParameter.data.first().let {
        f.invoke(it)
    }

    suspend fun update(function: Function1<Any?, Any?>) {
        // The transform runs inside DataStore's atomic update; if it throws, the stored value is
        // left unchanged.
        application.firebaseTrackConfigOneTimeParameter.updateData(
            FirebaseConfigOneTimeParameterUpdate(
                function,
                null
            )
        )
    }
}
