/*
 * Before closing the chat, asks the review manager whether to show a rate dialog; if so, the
 * dialog effect carries onClose, otherwise onClose runs at once.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import chatcontract.ShowRateDialogEffect
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

internal suspend fun ScanChatViewModel.onCloseChatScreenEffect(onClose: () -> Unit) {
    val rate = reviewManager.shouldShowRateDialog(RatePlacement.CLOSE_RESULT_SCREEN)
    if (rate) {
        container.postSideEffect(ShowRateDialogEffect(RatePlacement.CLOSE_RESULT_SCREEN, onClose))
    } else {
        onClose.invoke()
    }
}
