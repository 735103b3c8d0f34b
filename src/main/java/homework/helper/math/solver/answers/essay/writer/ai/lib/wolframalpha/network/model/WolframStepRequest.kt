/*
 * Parameters for a Wolfram step query; podState, maxWidth, width and input have no defaults, so
 * callers must always supply them.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.network.model

import com.google.gson.annotations.SerializedName

data class WolframStepRequest(
    @SerializedName("podstate")
    val podState: String,

    val reinterpret: Boolean = true,

    @SerializedName("maxwidth")
    val maxWidth: Int,

    val format: String = "mathml,image,plaintext",
    val output: String = "json",
    val width: Int,
    val input: String,
)
