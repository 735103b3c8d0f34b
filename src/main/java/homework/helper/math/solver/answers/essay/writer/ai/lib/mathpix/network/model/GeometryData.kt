/*
 * Gson model pairing a nullable position, which defaults to a new Position, with shape and label
 * lists that default to empty.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.network.model

import com.google.gson.annotations.SerializedName

data class GeometryData(
	@SerializedName("position") val position: Position? = Position(),
	@SerializedName("shape_list") val shapeList: List<ShapeList> = emptyList(),
	@SerializedName("label_list") val labelList: List<LabelList> = emptyList()
)
