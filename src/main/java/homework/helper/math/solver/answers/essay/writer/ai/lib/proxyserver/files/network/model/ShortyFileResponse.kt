/*
 * Maps the JSON field "accessUrl" onto a property through Gson's SerializedName.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.files.network.model

import com.google.gson.annotations.SerializedName

data class ShortyFileResponse(
    @SerializedName("accessUrl")
    val accessUrl: String
)
