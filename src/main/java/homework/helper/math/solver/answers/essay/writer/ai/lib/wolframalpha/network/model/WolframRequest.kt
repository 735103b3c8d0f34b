/*
 * Holds the parameters of one query, and Gson maps maxWidth to the key maxwidth.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.network.model

import com.google.gson.annotations.SerializedName

/**
 * Callers must give maxWidth, width and input; the other fields have defaults.
 */
data class WolframRequest(
    val reinterpret: Boolean = true,
    @SerializedName("maxwidth")
    val maxWidth: Int,
    val format: String = "mathml,image,plaintext",
    val output: String = "json",
    val width: Int,
    val input: String
)
