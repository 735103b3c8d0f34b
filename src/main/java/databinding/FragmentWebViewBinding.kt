/*
 * Keeps the views of either of two layouts in nullable private fields and exposes them through
 * non-null getters. The creation path decides which fields are filled, and only those getters may
 * be read on that instance.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import homework.helper.math.solver.answers.essay.writer.ai.R

/**
 * One view-binding class for the screens whose code names it (merged as the code has it): the Chats tab
 * (fragment_chats.xml: [list], [newChatButton]) and the rate dialog (fragment_rate_dialog.xml, which
 * RateDialogFragment binds itself: [button] rates, [button1] is "not now", [image] tops the dialog; [layoutId]
 * is the value the fragment passes and is kept as given).
 */
class FragmentWebViewBinding private constructor(
    private val rootView: View,
    private val chatList: RecyclerView?,
    private val chatButton: Button?,
    private val rateButton: AppCompatButton?,
    private val notNowButton: AppCompatButton?,
    private val rateImage: View?,
    val layoutId: Int,
) : ViewBinding {

    /**
     * Rate dialog path: only the rate, not-now and image fields are filled. So list and
     * newChatButton must not be read on an instance built this way.
     */
    constructor(rootView: ConstraintLayout, button: AppCompatButton, button1: AppCompatButton, image: View, layoutId: Int) :
        this(rootView, null, null, button, button1, image, layoutId)

    /**
     * Each getter asserts its field with !!, so reading a view that belongs to the other layout
     * throws NullPointerException.
     */
    val list: RecyclerView get() = chatList!!
    val newChatButton: Button get() = chatButton!!
    val button: AppCompatButton get() = rateButton!!
    val button1: AppCompatButton get() = notNowButton!!
    val image: View get() = rateImage!!

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentWebViewBinding {
            // Always inflates the Chats layout; the rate dialog never goes through this helper.
            val root = inflater.inflate(R.layout.fragment_chats, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Chats path: only list and newChatButton are filled, the three rate views stay null, and
         * layoutId is 0.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentWebViewBinding = FragmentWebViewBinding(
            rootView, rootView.findViewById(R.id.list), rootView.findViewById(R.id.newChatButton), null, null, null, 0,
        )
    }
}
