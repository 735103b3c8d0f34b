/*
 * Runs the last step of the close icon: it builds the leave action from the fragment and mode,
 * then either calls it at once or shows a confirm dialog whose positive button calls it.
 */
package app.chat.gpt

import events.ReviewFinishedCallback
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan.GptScanChatFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan.showAlertDialog

/**
 * What the scan chat's close icon runs once the close flow's review is over: with [showDialog]
 * (a task from the camera or the chats) it asks first, else it leaves the chat at once.
 */
internal class ScanFragmentCloseCallback(
    private val fragment: GptScanChatFragment,
    private val showDialog: Boolean,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        val leave = ReviewFinishedCallback(fragment, mode)
        // A detached fragment cannot show a dialog, so it leaves without asking even when
        // showDialog is set.
        if (!showDialog || !fragment.isAdded) return leave()
        fragment.showAlertDialog(
            titleRes = R.string.scan_chat_close_title,
            messageRes = R.string.scan_chat_close_message,
            positiveButtonRes = R.string.scan_chat_close_confirm,
            onPositiveClick = leave,
            onNegativeClick = {},
        )
    }
}
