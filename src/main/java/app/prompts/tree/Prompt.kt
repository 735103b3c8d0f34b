/*
 * Holds one prompt; questions may be null, and its items may be null too.
 */
package app.prompts.tree

import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model.Type

data class Prompt(
    val id: Int,
    val title: String,
    val subtitle: String,
    val system: String,
    val text: String,
    val questions: List<String?>?,
    val type: Type,
    val color: String,
)
