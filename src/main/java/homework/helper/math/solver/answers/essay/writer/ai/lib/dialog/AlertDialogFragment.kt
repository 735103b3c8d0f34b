/*
 * Shows a bottom-sheet alert built from a DialogBuilder. onCreateView inflates the binding and
 * keeps it in a field. onViewCreated then fills in up to two buttons, the title and the message,
 * and hides each part the builder leaves empty. With no builder the sheet dismisses itself, and a
 * user cancel is passed to the builder's onCancel callback.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import databinding.BottomSheetAlertDialogBinding
import homework.helper.math.solver.answers.essay.writer.ai.R
import app.dialog.DialogBuilder
import app.dialog.DialogButtonClickListener
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.dialog.EdgeToEdgeBottomSheetDialogFragment
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.logd

class AlertDialogFragment(
    params: DialogBuilder?
) : EdgeToEdgeBottomSheetDialogFragment() {

    /**
     * The fragment framework uses this no-argument form when it recreates the fragment, so params
     * is null then and onViewCreated dismisses the sheet.
     */
    constructor() : this(null)

    var params: DialogBuilder? = params

    var binding: BottomSheetAlertDialogBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val binding = BottomSheetAlertDialogBinding.inflate(inflater, container, false)
        this.binding = binding

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The field is set by onCreateView, which the fragment lifecycle runs before
        // onViewCreated.
        val binding = binding!!

        val positiveButton: Button = binding.positiveButton
        val positive = params?.positiveButton

        // The button is hidden when there is no builder or the builder names no positive button;
        // the second button below follows the same rule.
        if (params != null && positive != null) {
            val (name, handler) = positive

            positiveButton.text = name
            positiveButton.setOnClickListener(
                DialogButtonClickListener(handler, positiveButton, this, 0) )

        } else {

            positiveButton.isVisible = false
        }

        val secondButton: TextView = binding.negativeButton
        val second = params?.negativeButton

        if (params != null && second != null) {
            val (name, handler) = second

            // A second button given no text of its own says "Cancel", the word of the history's delete dialog.
            secondButton.text = name ?: getString(R.string.history_delete_cancel)
            secondButton.setOnClickListener(
                DialogButtonClickListener(handler, secondButton, this, 1) )

        } else {

            secondButton.isVisible = false
        }

        // Both buttons are set up before this check, so with no builder they are already hidden
        // when the sheet is dismissed.
        val params = params

        if (params == null) {

            dismiss()

        } else {

            // Pads the root's bottom by the system-bar inset so the content clears the navigation
            // bar, and returns the insets unchanged.
            applyInsetsListener { insets ->
                binding.root.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
                insets
            }

            val title = params.title

            binding.titleTextView.apply {

                text = title
                // A null title or message hides its text view.
                isVisible = params.title != null
            }

            val message = params.message

            binding.messageTextView.apply {

                text = message
                isVisible = params.message != null
            }
        }
    }

    /**
     * Runs when the user cancels the sheet, not on the dismiss() call above, and forwards to the
     * builder's callback if there is one.
     */
    override fun onCancel(dialog: DialogInterface) {
        logd { "" }

        params?.onCancel?.invoke()
    }
}
