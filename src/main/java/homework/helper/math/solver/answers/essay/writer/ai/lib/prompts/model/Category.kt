/*
 * Groups prompts under a numeric id and a name, as one entry of PromptsTree.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model

data class Category(
    val id: Long,
    val name: String,
    val prompts: List<Prompt>
)
