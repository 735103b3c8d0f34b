/*
 * Shows a bottom sheet asking for a permission, filling its two buttons, icon, title and message
 * from params. onCreateView inflates the layout and keeps the binding, and onViewCreated reads
 * that binding and params, so params must be set before the view is created to show up. Each shown
 * button runs its action and then dismisses the sheet, while cancelling logs and calls the params'
 * cancel callback instead. Through runWhenReady the sheet's peek height is set to the layout's
 * height, so the collapsed sheet shows the whole content.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible

import com.google.android.material.bottomsheet.BottomSheetDialog

import dialogs.PermissionDialogParams

import logging.AppLogger

import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.dialog.EdgeToEdgeBottomSheetDialogFragment
import homework.helper.math.solver.answers.essay.writer.ai.databinding.DialogPermissionsBinding
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel

class PermissionDialogFragment : EdgeToEdgeBottomSheetDialogFragment() {

    // region Fields
    var params: PermissionDialogParams? = null
    /**
     * Set in onCreateView and read in onViewCreated.
     */
    var binding: DialogPermissionsBinding? = null
    // endregion

    // region Override
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = DialogPermissionsBinding.inflate(inflater, container, false)
        .also { binding = it }
        .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws IllegalStateException if onCreateView did not store a binding.
        val binding = checkNotNull(binding)

        with(binding.positiveButton) {
            // With no params or no positive entry the button is hidden rather than left with
            // default text.
            val positive = params?.positive
            if (positive != null) {
                // Splits the entry into its label and the click action.
                val (text, action) = positive
                setText(text)
                setOnClickListener {
                    // The action runs first, so it still sees the sheet open; dismiss follows on
                    // every click.
                    action.onClick(this)
                    dismiss()
                }
            } else {
                isVisible = false
            }
        }

        with(binding.negativeButton) {
            val negative = params?.negative
            if (negative != null) {
                val (text, action) = negative
                setText(text)
                setOnClickListener {
                    action.onClick(this)
                    dismiss()
                }
            } else {
                isVisible = false
            }
        }

        with(checkNotNull(this.binding)) {
            // The root's height is only meaningful after layout, so the peek height is set through
            // runWhenReady rather than directly here.
            runWhenReady {
                (dialog as? BottomSheetDialog)?.behavior?.peekHeight = root.height
            }

            val entity = params
            // With no params the icon, title and message keep their layout defaults.
            if (entity != null) {
                entity.icon.also {
                    iconImageView.setImageDrawable(it)
                    // A null drawable hides the icon view instead of leaving an empty space.
                    iconImageView.isVisible = it != null
                }
                titleTextView.text = entity.title
                // Title and message each hide when their text is null, so a message with no title
                // shows only the message line.
                titleTextView.isVisible = entity.title != null
                messageTextView.text = entity.message
                messageTextView.isVisible = entity.message != null
            }
        }
    }

    /**
     * DialogFragment calls this when the sheet is cancelled, for example by back press or a tap
     * outside; the buttons call dismiss, which does not lead here.
     */
    override fun onCancel(dialog: DialogInterface) {
        AppLogger.log(LogLevel.DEBUG)
        params?.onCancel?.invoke()
    }
    // endregion
}
