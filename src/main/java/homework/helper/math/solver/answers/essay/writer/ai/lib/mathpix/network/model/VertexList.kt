/*
 * Plain data model binding x, y and the JSON key edge_list, which defaults to an empty list.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.network.model

import com.google.gson.annotations.SerializedName

data class VertexList(
    val x: Int? = null,
    val y: Int? = null,
    @SerializedName("edge_list")
    val edgeList: List<String> = emptyList()

)
