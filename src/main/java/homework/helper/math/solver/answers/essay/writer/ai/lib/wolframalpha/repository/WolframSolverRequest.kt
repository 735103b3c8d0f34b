package homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.repository

/**
 * The forms of one recognised formula; any of them may be missing.
 */
data class WolframSolverRequest(
    val latex: String?,
    val mathMl: String?,
    val asciiMath: String?
)
