/*
 * Holds one info entry: its text, an image and any related links.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.network.model

data class Infos(
    val text: String,
    val img: Img,
    val links: List<Link>
)
