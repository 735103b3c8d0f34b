/*
 * Holds a parsed OCR response: item data, geometry, line results, the combined text and an
 * optional error message, with Gson mapping snake_case keys through the annotations.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.network.model

import com.google.gson.annotations.SerializedName

data class GetImageOcrResult(
    val data: List<Data> = listOf(),
    @SerializedName("geometry_data")
    val geometryData: List<GeometryData> = listOf(),
    @SerializedName("line_data")
    val lineData: List<LineData> = listOf(),
    val text: String = "",
    val error: String? = null,
)
