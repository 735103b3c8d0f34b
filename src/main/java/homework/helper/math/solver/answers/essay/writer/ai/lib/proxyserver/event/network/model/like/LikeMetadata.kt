package homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.event.network.model.like

import J5.c_2

/**
 * Like event payload; same fields as the dislike metadata except feedback, with event defaulting
 * to "like".
 */
data class LikeMetadata(
    val event: String = "like",
    @c_2("deviceId") val deviceId: String,
    @c_2("taskType")val taskType : String,
    val os: String = "Android",
    @c_2("solutionId")val solutionId : String,
)
