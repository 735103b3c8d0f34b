package homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.network.model

/**
 * One entry of a pod, in the formats the request asked for; any of them may be absent.
 */
data class SubPod(
    val title: String,
    val plaintext: String?,
    val mathml: String?,
    val img: Img?
)
