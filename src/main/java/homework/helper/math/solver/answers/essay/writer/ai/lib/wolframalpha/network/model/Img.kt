package homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.network.model

/**
 * An image of a pod or info, by its address.
 */
data class Img(
    val src: String,
    val alt: String?,
    val title: String?,
    val width: Int,
    val height: Int
)
