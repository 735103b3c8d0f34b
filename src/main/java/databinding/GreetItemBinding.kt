/*
 * Inflates or binds a GPT chat greeting row, whose whole layout is a single text view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.view.progress.ChatDotsProgressView

/** The views of layout greet_item (a GPT chat list item). */
class GreetItemBinding(
    private val rootView: View,
    val textView: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean = false): GreetItemBinding {
            // The row is not attached during inflation, so the parent only gives it layout params;
            // it is added when requested.
            val root = inflater.inflate(R.layout.greet_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The layout's root is itself the TextView, so the same view fills both fields. The cast
         * throws ClassCastException if the root is not a TextView.
         */
        @JvmStatic
        fun bind(rootView: View): GreetItemBinding = GreetItemBinding(
            rootView,
            rootView as TextView,
        )
    }
}
