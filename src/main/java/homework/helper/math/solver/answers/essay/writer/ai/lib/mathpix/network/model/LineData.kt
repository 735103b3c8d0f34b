/*
 * Models one detected line: its type, point list, inclusion flag, print and handwriting flags,
 * text and confidence values, with snake_case keys mapped by annotation.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.network.model

import com.google.gson.annotations.SerializedName

data class LineData(
    val type: String? = null,
    val cnt: List<List<Int>> = listOf(),
    val included: Boolean? = null,
    val isPrinted: Boolean? = null,
    val isHandwritten: Boolean? = null,
    val text: String? = null,
    @SerializedName("after_hyphen")
    val afterHyphen: Boolean? = null,
    val confidence: Double? = null,
    @SerializedName("confidence_rate")
    val confidenceRate: Double? = null
)
