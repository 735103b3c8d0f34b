package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

import app.dialog.DialogBuilder
import homework.helper.math.solver.answers.essay.writer.ai.lib.dialog.AlertDialogFragment

// The close-confirmation dialog of GptScanChatFragment (its showAlertDialog).
internal fun GptScanChatFragment.showAlertDialog(
    titleRes: Int,
    messageRes: Int,
    positiveButtonRes: Int,
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
) {
    val builder = DialogBuilder().apply {
        title = getString(titleRes)
        message = getString(messageRes)
        positiveButton(getString(positiveButtonRes), onPositiveClick)
        onCancel = onNegativeClick
    }
    // The dialog is shown on the parent fragment manager under a fixed tag.
    AlertDialogFragment(builder).show(parentFragmentManager, "AlertDialogFragment")
}
