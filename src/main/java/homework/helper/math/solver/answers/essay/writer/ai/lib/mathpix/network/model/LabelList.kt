/*
 * Describes one label: its position, text or LaTeX, and two confidence values, any of which may be
 * absent from the JSON.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.network.model

import com.google.gson.annotations.SerializedName

data class LabelList(
    val position: Position? = Position(),
    val text: String? = null,
    val latex: String? = null,
    val confidence: Double? = null,
    @SerializedName("confidence_rate")
    val confidenceRate: Double? = null
)
