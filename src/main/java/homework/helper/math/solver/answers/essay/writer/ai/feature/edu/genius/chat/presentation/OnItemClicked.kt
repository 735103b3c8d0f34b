/*
 * Moves the clicked message to the end of the chat list as a non-editing copy, pushes that list to
 * the chat store and then marks the message as clicked in the repository.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import chatcontract.ChatItemsUpdate
import chatitems.ChatMessage
import chatitems.EditableChatItem

internal suspend fun EduGeniusChatViewModel.onItemClicked(item: ChatMessage) {
    // Drops every item sharing the clicked id and appends the clicked item, so for [A, B, C] with
    // B clicked this gives [A, C, B].
    val updatedItems = currentState().items.filterNot { it.id == item.id } + item
    val inputIdx = updatedItems.indexOf(item)
    val finalItems = if (inputIdx != -1) {
        updatedItems.toMutableList().apply {
            // Replace the clicked item with its non-editing copy
            val nextItem = if (item is EditableChatItem) item.withEditing(false) else item
            // Inserting after the index before removing keeps the position: [A, C, B] becomes [A,
            // C, B, B'], then [A, C, B'].
            add(inputIdx + 1, nextItem)
            removeAt(inputIdx)
        }.toList()
    } else {
        updatedItems
    }
    chatStore.update(ChatItemsUpdate(finalItems, 15))

    chatItemsRepository.markClicked(item.id)
}
