package homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.network.model

/**
 * One recognised expression in a format the request asked for (e.g. "asciimath", "mathml").
 */
data class Data(
    val type: String? = null,
    val value: String? = null
)
