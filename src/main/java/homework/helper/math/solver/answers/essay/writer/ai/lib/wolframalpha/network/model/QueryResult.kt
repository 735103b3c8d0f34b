package homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.network.model

import com.google.gson.annotations.SerializedName

/**
 * Fields tagged with SerializedName are matched to their all-lowercase wire names, such as "numpods";
 * untagged fields match by their own name. timedOut and timedOutPods are strings, not lists.
 */
data class QueryResult(
    val success: Boolean,
    val error: Boolean,
    @SerializedName("numpods")
    val numPods: Long,
    @SerializedName("datatypes")
    val dataTypes: String,
    @SerializedName("timedout")
    val timedOut: String,
    @SerializedName("timedoutpods")
    val timedOutPods: String,
    val timing: Double,
    @SerializedName("parsetiming")
    val parseTiming: Double,
    @SerializedName("parsetimedout")
    val parseTimedOut: Boolean,
    val recalculate: String,
    val id: String,
    val host: String,
    val server: String,
    val related: String,
    val version: String,
    @SerializedName("inputstring")
    val inputString: String,
    val pods: List<Pod>
)
