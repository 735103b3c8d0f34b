/*
 * Carries file content inside the message itself as a data string tagged with its MIME type.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.gemini.network.model

import com.google.gson.annotations.SerializedName

data class InlineData(
    @field:SerializedName("data")
    val data: String,

    @field:SerializedName("mimeType")
    val mimeType: String
)
