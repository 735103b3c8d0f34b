/*
 * When a dislike succeeds, updates the held message's last CollapsiblePart with false and clears
 * dislikedMessage.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import parts.CollapsiblePart

private suspend fun EduGeniusChatViewModel.dislikeOptionSuccess(isDislike: Boolean) {
    val result = dislikedMessage

    if (result != null && isDislike) {
        // last() throws NoSuchElementException if parts holds no CollapsiblePart.
        val lastDisLikeIndex = result.parts
            .filterIsInstance<CollapsiblePart>()
            .last()

        updateMessage(result, lastDisLikeIndex, false)

        dislikedMessage = null
    }
}
