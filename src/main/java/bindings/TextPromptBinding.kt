/*
 * Inflates or binds a Discover section header, taking the same inflate-then-bind path as the
 * prompt card binding.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import homework.helper.math.solver.answers.essay.writer.ai.R

/** View binding of a Discover section header (text_prompt.xml). */
class TextPromptBinding private constructor(
    private val rootView: View,
    val sectionTextView: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TextPromptBinding {
            // The parent only supplies layout params here; attaching happens through addView
            // below.
            val root = inflater.inflate(R.layout.text_prompt, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * bind can also be called on a root that was inflated elsewhere.
         */
        @JvmStatic
        fun bind(rootView: View): TextPromptBinding =
            TextPromptBinding(rootView, rootView.findViewById(R.id.sectionTextView))
    }
}
