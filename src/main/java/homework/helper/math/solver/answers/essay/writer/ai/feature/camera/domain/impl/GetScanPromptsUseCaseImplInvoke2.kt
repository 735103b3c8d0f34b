/*
 * Builds the scan prompt list from the first visible category of the prompts tree. Each prompt
 * becomes a HistoryGroup with newlines in its title turned into spaces, a lowercased subtitle, its
 * color string parsed, and one shared background color from resources. Every prompt whose id
 * equals the given id is marked selected.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl

import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import K4.isVisible
import homework.helper.math.solver.answers.essay.writer.ai.R
import history.HistoryGroup

internal suspend fun GetScanPromptsUseCaseImpl.loadScanPrompts(id: Int): List<HistoryGroup> {
    val promptsTree = promptsManager
        .getPromptsTree()

    // A missing tree or no visible category gives the empty list.
    val prompts = promptsTree
        ?.categories
        ?.firstOrNull { it.isVisible() }
        ?.prompts
        ?: emptyList()

    // toColorInt throws IllegalArgumentException on a color string it can't parse, and that
    // exception propagates out of this function.
    return prompts.map { prompt ->
        HistoryGroup(
            title = prompt.title
                .replace(
                    oldValue = "\n",
                    newValue = " "
                ),
            promptId = prompt.id,
            subtitle = prompt.subtitle.lowercase(),
            color = prompt.color.toColorInt(),
            // color resource id
            backgroundColor = ContextCompat
                .getColor(resourceProvider.application, R.color.camera_scan_prompt_background),
            isSelected = id == prompt.id
        )
    }
}
