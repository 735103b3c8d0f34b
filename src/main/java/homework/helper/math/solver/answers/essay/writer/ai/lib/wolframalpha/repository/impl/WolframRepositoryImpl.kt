/*
 * Chooses which recognised form of a formula to send to Wolfram.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.repository.impl

import homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.repository.WolframSolverRequest

/**
 * Blank counts as missing, so asciiMath " " with latex "x^2" gives "x^2".
 */
class WolframRepositoryImpl {

    /** The Wolfram input for a formula: its AsciiMath form, else LaTeX, else MathML; null when all are blank. */
    fun getInput(request: WolframSolverRequest): String? =
        listOf(request.asciiMath, request.latex, request.mathMl).firstOrNull { !it.isNullOrBlank() }
}
