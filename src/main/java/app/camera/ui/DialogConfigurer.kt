/*
 * Fills a DialogBuilder with a title, a message, a confirm button and a cancel button, resolving
 * string resource ids against the fragment chosen by caseId: 0 is camera, 1 is scan chat, 2 is
 * text chat and any other id is image crop. Every branch sets the same four things in the same
 * order, and only the fragment cast differs. A fragment of another type makes the cast throw
 * ClassCastException.
 */
package app.camera.ui

import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation.CameraFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan.GptScanChatFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text.GptChatFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.presentation.ImageCropFragment
import app.dialog.DialogBuilder

/**
 * The callbacks are held from construction and handed to the buttons when the builder lambda runs;
 * nothing here calls them directly.
 */
class DialogConfigurer(
    private val fragment: EdgeToEdgeFragment,
    private val titleRes: Int, private val messageRes: Int, private val confirmTextRes: Int,
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit,
    private val caseId: Int
) : (DialogBuilder) -> Unit {
    override fun invoke(p1: DialogBuilder) {
        when (caseId) {
            0 -> {
                p1.title = (fragment as CameraFragment).getString(titleRes)
                p1.message = fragment.getString(messageRes)
                // Positive button pairs the confirm label with a click running onConfirm.
                p1.positiveButton(fragment.getString(confirmTextRes), onConfirm)
                // The negative button is given no label, only the onCancel action.
                p1.negativeButton(onCancel)
            }

            1 -> {
                p1.title = (fragment as GptScanChatFragment).getString(titleRes)
                p1.message = fragment.getString(messageRes)
                p1.positiveButton(fragment.getString(confirmTextRes), onConfirm)
                p1.negativeButton(onCancel)
            }

            2 -> {
                p1.title = (fragment as GptChatFragment).getString(titleRes)
                p1.message = fragment.getString(messageRes)
                p1.positiveButton(fragment.getString(confirmTextRes), onConfirm)
                p1.negativeButton(onCancel)
            }

            else -> {
                p1.title = (fragment as ImageCropFragment).getString(titleRes)
                p1.message = fragment.getString(messageRes)
                p1.positiveButton(fragment.getString(confirmTextRes), onConfirm)
                p1.negativeButton(onCancel)
            }
        }
    }

}
