/*
 * Holds a named state and its input, filled by Gson, which reads stepByStep and buttonStyle from
 * the lowercase keys stepbystep and buttonstyle.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.network.model

import com.google.gson.annotations.SerializedName

/**
 * Only buttonStyle is nullable, so that value may be missing.
 */
data class State(
    val name: String,
    val input: String,
    @SerializedName("stepbystep") val stepByStep: Boolean,
    @SerializedName("buttonstyle") val buttonStyle: String?,
)
