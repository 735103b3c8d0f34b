/*
 * Builds the filter chips for the history screen from the prompts tree: a fixed All chip, a fixed
 * Bookmarks chip, then one chip per prompt in tree order. The given ids decide which chips are
 * marked selected, with -1 selecting All and -2 selecting Bookmarks.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl

import android.graphics.Color
import androidx.core.graphics.toColorInt
import app.device.info.ResourceHelper
import app.prompts.tree.Prompt
import filtermodel.FilterChipItem
import logging.Logger
import prompts.PromptsManager
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.HistoryChipType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GetFiltersUseCaseImpl(
    private val promptsManager: PromptsManager,
    private val resourceProvider: ResourceHelper,
) {
    suspend operator fun invoke(filters: List<Int>) =
        withContext(Dispatchers.IO) {
            // Prompts from every category are flattened without removing duplicates, so a prompt
            // listed in two categories gets two chips.
            val prompts = promptsManager.getPromptsTree().categories.flatMap { it.prompts }

            buildList {
                add(
                    FilterChipItem(
                        id = HistoryChipType.ALL.toString(),
                        color = resourceProvider.getColor(R.color.white),
                        title = resourceProvider.getString(R.string.all),
                        isSelected = filters.contains(-1)
                    )
                )
                add(
                    FilterChipItem(
                        id = HistoryChipType.BOOKMARKS.toString(),
                        color = resourceProvider.getColor(R.color.white),
                        title = resourceProvider.getString(R.string.bookmarks),
                        isSelected = filters.contains(-2)
                    )
                )
                prompts.forEach { prompt ->
                    val item = prompt.toFilterItem(filters)
                    add(item)
                }
            }
        }

    /**
     * An unparsable color is logged and shown as black. The title is trimmed and each run of
     * whitespace collapsed to one space, so " Essay\n  Writer " becomes "Essay Writer".
     */
    private fun Prompt.toFilterItem(filters: List<Int>): FilterChipItem {
        return FilterChipItem(
            id = id.toString(),
            color = try {
                color.toColorInt()
            } catch (e: IllegalArgumentException) {
                Logger.e(throwable = e)
                Color.BLACK
            },
            title = title
                .trim()
                .replace("\\s+".toRegex(), " "),
            isSelected = filters.contains(id),
        )
    }
}
