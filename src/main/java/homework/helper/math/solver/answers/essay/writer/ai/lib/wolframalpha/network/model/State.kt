package homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.network.model

import L4.b_2

/**
 * buttonStyle is the only nullable field, so a state without a button style still maps.
 */
data class State(
    val name: String,
    val input: String,
    @b_2("stepbystep") val stepByStep: Boolean,
    @b_2("buttonstyle") val buttonStyle: String?,
)
