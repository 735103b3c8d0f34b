/*
 * Inflates or binds a Discover prompt card and exposes its views. inflate always goes through
 * bind, so both paths look up the same ids.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import homework.helper.math.solver.answers.essay.writer.ai.R

/** View binding of a Discover prompt card (image_prompt.xml): its card, icon and label. */
class ImagePromptBinding private constructor(
    private val rootView: View,
    val cardView: View,
    val iconImageView: ImageView,
    val labelTextView: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ImagePromptBinding {
            // Inflating with attachToParent false and adding the view afterwards lets the layout
            // take the parent's layout params without being attached twice.
            val root = inflater.inflate(R.layout.image_prompt, parent, false)
            // With no parent, the view stays detached even when attaching was asked for.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ImagePromptBinding = ImagePromptBinding(
            rootView,
            rootView.findViewById(R.id.cardView),
            rootView.findViewById(R.id.iconImageView),
            rootView.findViewById(R.id.labelTextView),
        )
    }
}
