package homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl

import app.datastore.proto.CountersStateBuilder
import app.datastore.proto.UsageLimits

// Builds the new stored value from a builder of the current one
internal class FreeLimitsUpdate(
    private val transform: Function1<CountersStateBuilder, UsageLimits>,
) : suspend (UsageLimits) -> UsageLimits {

    override suspend fun invoke(current: UsageLimits): UsageLimits {
        // Edits go to a builder copy; the transform must return the built result.
        val builder = current.toBuilder()
        return transform.invoke(builder)
    }
}
