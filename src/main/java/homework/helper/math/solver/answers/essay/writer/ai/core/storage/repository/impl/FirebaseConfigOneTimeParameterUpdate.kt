package homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl

import app.datastore.proto.FirebaseLimits
import app.datastore.proto.FirebaseLimitsBuilder

// Builds the new stored value from a builder of the current one
internal class FirebaseConfigOneTimeParameterUpdate(
    private val transform: Function1<FirebaseLimitsBuilder, FirebaseLimits>,
) : suspend (FirebaseLimits) -> FirebaseLimits {

    override suspend fun invoke(current: FirebaseLimits): FirebaseLimits {
        // The current message stays unchanged, and the transform's result becomes the stored
        // value.
        val builder = current.toBuilder() as FirebaseLimitsBuilder
        return transform.invoke(builder)
    }
}
