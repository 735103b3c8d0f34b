package homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.network.model

import com.google.gson.annotations.SerializedName

/**
 * Data class representing a Mathpix OCR Request Body
 *
 * @property src The source image data
 * @property formats Desired output formats (defaults to text and data)
 * @property includeLineData Whether to include line data in the response
 * @property includeGeometryData Whether to include geometry data in the response
 * @property dataOptions Configuration for data output formats (asciimath and mathml)
 * @property mathDelimiters Delimiters for inline math (defaults to $ and $)
 */
data class GetImageOcrRequest(
	val src: String,
	val formats: List<String> = listOf("text", "data"),
	@SerializedName("include_line_data") val includeLineData: Boolean = true,
	@SerializedName("include_geometry_data") val includeGeometryData: Boolean = true,
	@SerializedName("data_options") val dataOptions: DataOptions = DataOptions(),
	@SerializedName("math_inline_delimiters") val mathDelimiters: List<String> = listOf("$", "$")
)
