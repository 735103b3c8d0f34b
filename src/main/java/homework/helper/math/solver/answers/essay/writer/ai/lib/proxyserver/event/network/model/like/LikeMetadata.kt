/*
 * Carries a like event for a device, task type and solution; matches the dislike form without
 * feedback, and event and os default.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.event.network.model.like

import com.google.gson.annotations.SerializedName

data class LikeMetadata(
    val event: String = "like",
    @SerializedName("deviceId") val deviceId: String,
    @SerializedName("taskType")val taskType : String,
    val os: String = "Android",
    @SerializedName("solutionId")val solutionId : String,
)
