package homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.event.network.model.dislike

import J5.c_2

/**
 * Dislike event payload; event and os default to fixed values, so callers supply only feedback,
 * device, task and solution ids.
 */
data class DislikeMetadata(
    val feedback: String,
    val event: String = "dislike",
    @c_2("deviceId") val deviceId: String,
    @c_2("taskType")val taskType : String,
    val os: String = "Android",
    @c_2("solutionId")val solutionId : String,
)
