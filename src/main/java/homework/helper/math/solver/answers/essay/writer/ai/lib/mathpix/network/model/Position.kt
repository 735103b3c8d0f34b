/*
 * Gives a rectangle by its top-left corner plus height and width; each field stays null when its
 * key is missing.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.network.model

import com.google.gson.annotations.SerializedName

data class Position(
    @SerializedName("top_left_x")
    val topLeftX: Int? = null,
    @SerializedName("top_left_y")
    val topLeftY: Int? = null,
    @SerializedName("height")
    val height: Int? = null,
    @SerializedName("width")
    val width: Int? = null
)
