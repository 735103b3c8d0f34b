package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import homework.helper.math.solver.answers.essay.writer.ai.R

/** View binding of the Chats tab (fragment_chats.xml): the chat list and the "Ask anything" button. */
class FragmentWebViewBinding private constructor(
    private val rootView: View,
    val list: RecyclerView,
    val newChatButton: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentWebViewBinding {
            val root = inflater.inflate(R.layout.fragment_chats, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentWebViewBinding =
            FragmentWebViewBinding(rootView, rootView.findViewById(R.id.list), rootView.findViewById(R.id.newChatButton))
    }
}
