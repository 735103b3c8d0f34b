/*
 * Turns the prompts tree into one flat list for display: each category yields a header entry
 * followed by one entry per prompt in it, with its parsed color and icon. The work runs on the IO
 * dispatcher, and a missing tree gives an empty list.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.discover.domain.impl

import android.graphics.Color
import items.HeaderItem
import items.HistoryEntry
import items.PromptItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.prompts.tree.Prompt
import prompts.PromptsManager

class LoadPromptsUseCaseImpl(
    private val promptsManager: PromptsManager
) {

    suspend operator fun invoke(): List<HistoryEntry> {
        return withContext(Dispatchers.IO) {
            // A null tree returns from the withContext block only, so invoke yields an empty list
            // rather than failing.
            val promptsTree = promptsManager.getPromptsTree() ?: return@withContext emptyList()
            buildList {
                promptsTree.categories.forEach { 
                    add(HeaderItem(text = it.name))
                    addAll(
                        it.prompts.map { prompt : Prompt ->
                            PromptItem(
                                itemId = prompt.id.toString(),
                                color = try {
                                    // A color string that cannot be parsed falls back to black, so
                                    // one bad value does not break the whole list.
                                    Color.parseColor(prompt.color)
                                } catch (e: Exception) {
                                    Color.BLACK
                                },
                                title = prompt.title,
                                icon = promptsManager.getPromptIcon(prompt.id),
                                type = prompt.type
                            )
                        }
                    )
                }
            }
        }
    }
}
