/*
 * Holds one shape's type and vertices; with no @SerializedName, Gson reads the key vertexList
 * exactly as written.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.network.model

data class ShapeList(
    val type: String? = null,
    val vertexList: List<VertexList> = listOf()
)
