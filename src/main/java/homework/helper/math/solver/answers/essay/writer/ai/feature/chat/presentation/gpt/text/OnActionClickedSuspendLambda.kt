/*
 * Routes a tapped message action inside GptChatViewModel to its tracking, its UI events and the
 * shared handleAction step, and each action type takes its own path. Tracking calls run on
 * Dispatchers.IO before the caller resumes. A CopyAction that is not yet selected is not applied
 * here: the message is parked in pendingMessage and a dislike-options event is emitted, and
 * onDislikeOptionSuccess finishes it later.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

import actions.ChatAction
import actions.CopyAction
import actions.ReplyAction
import actions.ReportAction
import actions.ShareAction
import sdk.SdkVersions
import app.chat.events.CopyActionEvent
import events.DislikeOptionsEvent
import app.chat.events.ShareActionEvent
import events.ShowMessageEvent
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import chat.messages.ChatMessage

internal suspend fun GptChatViewModel.onActionClicked(action: ChatAction, message: ChatMessage) {
    when (action) {
        is ShareAction -> {
            withContext(Dispatchers.IO) {
                trackCopyResultEvent()
            }
            viewStateHolder.emit(CopyActionEvent(message.content))

            // The clipboard notice is shown only when SdkVersions.isClipboardSupported() says so. The
            // event that goes before it is sent either way.
            if (SdkVersions.isClipboardSupported()) {
                viewStateHolder.emit(ShowMessageEvent(resourceProvider.getString(R.string.chat_clipboard_item_description)))
            }

            // ShareAction is the only branch that calls handleAction with isTemporary set to true.
            handleAction(message, action, isTemporary = true)
        }
        is ReportAction -> {
            withContext(Dispatchers.IO) {
                trackShareResultEvent(this@onActionClicked)
            }
            viewStateHolder.emit(ShareActionEvent(message.content))
        }
        is ReplyAction -> {
            handleAction(message, action, isTemporary = false)
            // A ReplyAction whose isSelected is already true skips both the like tracking and the
            // LIKE_TASK review prompt.
            if (!action.isSelected) {
                withContext(Dispatchers.IO) {
                    trackLikeEvent()
                }
                handleRateReview(RatePlacement.LIKE_TASK, null)
            }
        }
        is CopyAction -> {
            if (action.isSelected) {
                handleAction(message, action, isTemporary = false)
            } else {
                // The message is stored even when currentChat is null, but in that case no
                // DislikeOptionsEvent is emitted.
                pendingMessage = message

                val currentChat = this.currentChat
                if (currentChat != null) {
                    viewStateHolder.emit(DislikeOptionsEvent(currentChat.id))
                }
            }
        }
        else -> {}
    }
}
