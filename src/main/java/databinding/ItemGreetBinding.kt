/*
 * Inflates or binds a greeting bubble whose whole layout is one TypingTextView, so root and
 * typingText are the same view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.lib.typewriter.TypingTextView

/** View binding of item_greet.xml: one greeting bubble of the Chats tab. */
class ItemGreetBinding private constructor(
    private val rootView: TypingTextView,
    val typingText: TypingTextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Convenience overload with no parent, so the bubble gets no layout params from a parent
         * and is never attached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemGreetBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemGreetBinding {
            val root = inflater.inflate(R.layout.item_greet, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ItemGreetBinding {
            // Throws ClassCastException unless the layout's root is a TypingTextView.
            val typingText = rootView as TypingTextView
            return ItemGreetBinding(typingText, typingText)
        }
    }
}
