/*
 * Emits CloseChatEvent first, then hands onClose to handleRateReview at CLOSE_RESULT_SCREEN
 * instead of invoking it here.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

import events.CloseChatEvent
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

internal suspend fun GptChatViewModel.closeChatScreen(onClose: () -> Unit) {
    viewStateHolder.emit(CloseChatEvent)
    handleRateReview(RatePlacement.CLOSE_RESULT_SCREEN, onClose)
}
