/*
 * Root of the prompt data, holding categories that each contain their prompts.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model

data class PromptsTree(
    val categories: List<Category>
)
