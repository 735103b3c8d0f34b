/*
 * Points to a file by URI along with its MIME type, for use inside a remote-image part.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.gemini.network.model

import com.google.gson.annotations.SerializedName

data class FileData(
    @field:SerializedName("fileUri")
    val fileUri: String,

    @field:SerializedName("mimeType")
    val mimeType: String
)
