package homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl

import app.datastore.proto.TaskLimits
import app.datastore.proto.TaskLimitsBuilder

// Builds the new stored value from a builder of the current one
private class ReviewLimitsUpdate(
    private val transform: Function1<TaskLimitsBuilder, TaskLimits>,
) : suspend (TaskLimits) -> TaskLimits {

    override suspend fun invoke(current: TaskLimits): TaskLimits {
        // The current message stays intact; the transform's built result replaces it.
        val builder = current.toBuilder()
        return transform.invoke(builder)
    }
}
