/*
 * Marks the pod block with the matching id as liked and publishes the new list via updateContent.
 * A repeated call leaves it liked, since nothing here clears the flag.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem

internal suspend fun MathChatViewModel.writeLike(item: ChatItem.MathChatMessageItem.PodBlocMessageItem) {
    val items = items.map { mutableItem ->
        when (mutableItem) {
            is ChatItem.MathChatMessageItem.PodBlocMessageItem -> {
                if (mutableItem.id == item.id) {
                    mutableItem.copy(like = true)
                } else {
                    mutableItem
                }
            }

            else -> mutableItem
        }
    }

    updateContent { uiState -> uiState.copy(items = items) }
}
