/*
 * Flips the expanded flag of the pod block whose id matches the given item. It builds a new item
 * list and pushes it into the UI state through updateContent, and every other item passes through
 * unchanged.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem

internal suspend fun MathChatViewModel.updateExpandablePodSolutionItem(item: ChatItem.MathChatMessageItem.PodBlocMessageItem) {
    // The toggle reads the view model's stored items rather than the argument, so the stored
    // expanded value decides it; if no id matches, the unchanged list is still published.
    val items = items.map { mutableItem ->
        when (mutableItem) {
            is ChatItem.MathChatMessageItem.PodBlocMessageItem -> {
                if (mutableItem.id == item.id) {
                    // Toggles the expanded state of the item and all of its steps
                    val expanded = !mutableItem.expanded
                    // Each step is set to the block's new value, so a collapsed block with one
                    // already expanded step ends up with the block and all of its steps expanded.
                    val steps = mutableItem.steps.map {
                        it.copy(expanded = expanded)
                    }

                    mutableItem.copy(
                        expanded = expanded,
                        steps = steps,
                    )
                } else {
                    mutableItem
                }
            }

            else -> mutableItem
        }
    }

    updateContent { uiState -> uiState.copy(items = items) }
}
