package homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.network.model

import com.google.gson.annotations.SerializedName

/**
 * One result block of a query; states offer follow-up queries such as the step-by-step solution.
 */
data class Pod(
    val title: String,
    val id: String,
    val position: Int,
    val error: Boolean,
    @SerializedName("numsubpods")
    val numSubpods: Int,
    val primary: Boolean?,
    val subpods: List<SubPod>,
    val states: List<State>?
)
