/*
 * Gson body fragment with include_asciimath and include_mathml flags, both true unless a caller
 * passes false.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.network.model

import com.google.gson.annotations.SerializedName

data class DataOptions(
	@SerializedName("include_asciimath") val includeAsciiMath: Boolean = true,
	@SerializedName("include_mathml") val includeMathml: Boolean = true
)
