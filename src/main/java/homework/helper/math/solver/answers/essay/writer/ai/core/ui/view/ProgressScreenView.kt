/*
 * Shows a vertical progress screen by inflating a layout with a text view and a progress bar into
 * itself, binding those children, and exposing the label through text. Construction throws a
 * NullPointerException naming the missing resource if either child is absent. After a successful
 * bind, callers only change the label, and the bar shows whatever state the layout gives it.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.ui.view

import bindings.ProgressScreenBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import homework.helper.math.solver.answers.essay.writer.ai.core.ui.R

class ProgressScreenView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs, 0, 0) {
    private val binding: ProgressScreenBinding

    /**
     * Reads and writes the bound text view directly, so no separate copy of the label is kept.
     */
    var text: CharSequence
        get() = binding.textView.text
        set(value) {
            binding.textView.text = value
        }

    init {
        // Passing this as the root attaches the inflated views as children of this layout.
        LayoutInflater
            .from(context)
            .inflate(R.layout.progress_screen, this)

        // Look up the child views in order; the first one missing is reported.
        val textView = ViewBindings.findChildViewById<AppCompatTextView>(this, 2131296749)
        val progressBar = if (textView != null) {
            ViewBindings.findChildViewById<ProgressBar>(this, 2131296765)
        } else {
            null
        }
        if (textView == null || progressBar == null) {
            // For example, if the text view is found but the progress bar is not, the progress
            // bar's ID is the one reported.
            val missingId = if (textView == null) 2131296749 else 2131296765
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }

        binding = ProgressScreenBinding(this, textView, progressBar, 0)

        orientation = VERTICAL

        // The background colour is taken from the colorBackground resource instead of being set in
        // the layout.
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackground))
    }
}
