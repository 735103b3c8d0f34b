/*
 * Holds a link's URL together with its display text and title.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.network.model

data class Link(
    val url: String,
    val text: String,
    val title: String
)
