/*
 * Carries a dislike event: user feedback plus the device, task type and solution it concerns, with
 * event and os filled by default.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.event.network.model.dislike

import com.google.gson.annotations.SerializedName

data class DislikeMetadata(
    val feedback: String,
    val event: String = "dislike",
    @SerializedName("deviceId") val deviceId: String,
    @SerializedName("taskType")val taskType : String,
    val os: String = "Android",
    @SerializedName("solutionId")val solutionId : String,
)
