/*
 * Handles a copy or share action on a result message: each branch calls its tracking hook, then
 * posts the matching side effect carrying the message text, and any other action type does
 * nothing.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import android.os.Build
import homework.helper.math.solver.answers.essay.writer.ai.R
import chatcontract.CopyTextEffect
import chatcontract.ShareTextEffect
import chatcontract.ShowMessageEffect
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.action.ActionType

internal suspend fun ScanChatViewModel.onActionClickedEffect(
    type: ActionType,
    item: ChatItem.ScanChatMessageItem.ResultBlocMessageItem,
) {
    when (type) {
        ActionType.COPY -> {
            trackCopyResultEvent()
            container.postSideEffect(CopyTextEffect(item.message.text))
            /* Shows a message after copying on Android 12L and below. */
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                container.postSideEffect(ShowMessageEffect(resourceProvider.getString(R.string.chat_feedback_copied)))
            }
        }
        ActionType.SHARE -> {
            trackShareResultEvent()
            container.postSideEffect(ShareTextEffect(item.message.text))
        }
        else -> {}
    }
}
