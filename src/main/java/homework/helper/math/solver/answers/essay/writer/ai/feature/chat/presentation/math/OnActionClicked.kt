/*
 * Turns a tap on a chat action into one-off UI commands sent through viewModel.actions, along with
 * analytics calls. The action type picks the branch and the untyped payload picks the path inside
 * it. Copy and share accept either a single String or a List whose String entries are joined. The
 * two image actions need a Bitmap: they raise isLoading around their suspending work and report
 * any failure with a message.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import android.graphics.Bitmap
import android.os.Build

import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.action.ActionType

import chataction.CopyToClipboard
import chataction.EditImageAction
import chataction.ShareTextAction
import chataction.ShowMessage

internal suspend fun onActionClicked(
    viewModel: MathChatViewModel,
    actionType: ActionType,
    payload: Any?
) {
    when (actionType) {
        // A payload that is neither a List nor a String matches no branch, so nothing is copied
        // and no event is tracked; the same holds for SHARE.
        ActionType.COPY -> when (payload) {
            is List<*> -> {
                // Non-String entries are dropped and the rest are separated by a blank line, so
                // listOf("x", 3, "y") gives "x\n\ny"; an empty list still copies an empty string
                // and is tracked.
                val text = payload.filterIsInstance<String>()
                    .joinToString(separator = "\n\n")
                viewModel.actions.send(
                    CopyToClipboard(
                        text = text
                    )
                )
                // The extra message is sent only on API 32 and lower; from API 33 the platform
                // shows its own clipboard confirmation.
                if (Build.VERSION.SDK_INT <= 32) {
                    viewModel.actions.send(
                        ShowMessage(
                            text = viewModel.resourceProvider.getString(2131886362)
                        )
                    )
                }
                viewModel.trackCopyResultEvent()
            }

            is String -> {
                viewModel.actions.send(
                    CopyToClipboard(
                        text = payload
                    )
                )
                viewModel.trackCopyResultEvent()
            }
        }

        ActionType.SHARE -> when (payload) {
            is List<*> -> {
                val text = payload.filterIsInstance<String>()
                    .joinToString(separator = "\n\n")
                viewModel.actions.send(
                    ShareTextAction(
                        text = text
                    )
                )
                viewModel.trackShareResultEvent()
            }

            is String -> {
                viewModel.actions.send(
                    ShareTextAction(
                        text = payload
                    )
                )
                viewModel.trackShareResultEvent()
            }
        }

        ActionType.ADD_IMAGE -> {
            // isLoading is raised before the type check, so every path below must lower it again
            // before it returns or sends a message.
            viewModel.actions.updateState(viewModel) { it.copy(isLoading = true) }
            if (payload !is Bitmap) {
                viewModel.actions.updateState(viewModel) { it.copy(isLoading = false) }
                viewModel.actions.send(
                    ShowMessage(
                        text = viewModel.resourceProvider.getString(2131886191)
                    )
                )
                return
            }
            // The suspending check runs while isLoading is still true; a match and a non-match
            // lead to different messages, and the non-match text is the same one used for a
            // missing Bitmap.
            val hasMatch = viewModel.bitmapChecker.check(bitmap = payload)
            viewModel.actions.updateState(viewModel) { it.copy(isLoading = false) }
            if (hasMatch) {
                viewModel.actions.send(
                    ShowMessage(
                        text = viewModel.resourceProvider.getString(2131886379)
                    )
                )
            } else {
                viewModel.actions.send(
                    ShowMessage(
                        text = viewModel.resourceProvider.getString(2131886191)
                    )
                )
            }
        }

        ActionType.EDIT_PICTURE -> {
            viewModel.actions.updateState(viewModel) { it.copy(isLoading = true) }
            if (payload is Bitmap) {
                // save may return null, which is treated as a failure and shows the same message
                // as a non-Bitmap payload.
                val imageUri = viewModel.bitmapUriSaver.save(bitmap = payload)
                viewModel.actions.updateState(viewModel) { it.copy(isLoading = false) }
                if (imageUri != null) {
                    viewModel.actions.send(
                        EditImageAction(
                            imageUri = imageUri
                        )
                    )
                } else {
                    viewModel.actions.send(
                        ShowMessage(
                            text = viewModel.resourceProvider.getString(2131886192)
                        )
                    )
                }
            } else {
                viewModel.actions.updateState(viewModel) { it.copy(isLoading = false) }
                viewModel.actions.send(
                    ShowMessage(
                        text = viewModel.resourceProvider.getString(2131886192)
                    )
                )
            }
        }
    }
}
