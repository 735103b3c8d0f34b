/*
 * Inflates or binds one prompt bubble and finds its icon and text by id. The private constructor
 * keeps creation inside these helpers.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import homework.helper.math.solver.answers.essay.writer.ai.R

/** View binding of item_prompt.xml: one prompt bubble of the Chats tab. */
class ItemPromptBinding private constructor(
    private val rootView: View,
    val icon: ImageView,
    val text: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemPromptBinding {
            // The bubble is inflated without attaching, so bind sees the bubble itself; it joins
            // the parent only when asked.
            val root = inflater.inflate(R.layout.item_prompt, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ItemPromptBinding =
            ItemPromptBinding(rootView, rootView.findViewById(R.id.icon), rootView.findViewById(R.id.text))
    }
}
