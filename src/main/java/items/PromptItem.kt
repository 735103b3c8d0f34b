/*
 * Prompt HistoryEntry with color, title, icon and Type; itemId goes to the base constructor.
 */
package items

import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model.Type

data class PromptItem(
    override val itemId: String,
    val color: Int,
    val title: String,
    val icon: Int,
    val type: Type
) : HistoryEntry(itemId)
