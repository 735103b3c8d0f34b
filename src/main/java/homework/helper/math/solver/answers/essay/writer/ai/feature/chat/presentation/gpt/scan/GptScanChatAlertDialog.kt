/*
 * Shows GptScanChatFragment's confirmation dialog as an AlertDialogFragment, passing the texts
 * given as resource ids and the two button callbacks.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

import app.camera.ui.DialogConfigurer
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
    // DialogConfigurer carries the fragment, the texts and the callbacks. Invoked on the builder,
    // it writes them into the builder, which has to happen before AlertDialogFragment receives
    // that builder.
    val block = DialogConfigurer(this, titleRes, messageRes, positiveButtonRes, onPositiveClick, onNegativeClick, 1)
    val builder = DialogBuilder()
    block.invoke(builder)
    // The dialog is shown on the parent fragment manager under a fixed tag.
    AlertDialogFragment(builder).show(parentFragmentManager, "AlertDialogFragment")
}
