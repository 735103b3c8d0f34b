/*
 * Inflates or binds the GPT chat screen and finds the toolbar, the message list and the custom
 * ChatInput by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.view.ChatInput

/** The views of layout fragment_gpt_chat, the GPT text chat screen. */
class FragmentGptChatBinding(
    private val rootView: View,
    val toolbar: MaterialToolbar,
    val recyclerView: RecyclerView,
    val chatInput: ChatInput,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentGptChatBinding {
            // The layout is inflated without attaching, so bind receives the layout's own root.
            // Any parent only provides layout params until the root is added on request.
            val root = inflater.inflate(R.layout.fragment_gpt_chat, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Also usable on a view that was already inflated; the three ids must exist in it.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentGptChatBinding = FragmentGptChatBinding(
            rootView,
            rootView.findViewById(R.id.toolbar),
            rootView.findViewById(R.id.recyclerView),
            rootView.findViewById(R.id.chatInput),
        )
    }
}
