package homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.network.model

import L4.b_2

/**
 * Fields tagged with b_2 are matched to their all-lowercase wire names, such as "numpods";
 * untagged fields match by their own name. timedOut and timedOutPods are strings, not lists.
 */
data class QueryResult(
    val success: Boolean,
    val error: Boolean,
    @b_2("numpods")
    val numPods: Long,
    @b_2("datatypes")
    val dataTypes: String,
    @b_2("timedout")
    val timedOut: String,
    @b_2("timedoutpods")
    val timedOutPods: String,
    val timing: Double,
    @b_2("parsetiming")
    val parseTiming: Double,
    @b_2("parsetimedout")
    val parseTimedOut: Boolean,
    val recalculate: String,
    val id: String,
    val host: String,
    val server: String,
    val related: String,
    val version: String,
    @b_2("inputstring")
    val inputString: String,
    val pods: List<Pod>
)
