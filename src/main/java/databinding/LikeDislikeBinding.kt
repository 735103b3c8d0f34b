/*
 * Inflates the like/dislike merge layout into a host view group and binds its text and two
 * buttons. The host itself becomes the root, so getRoot returns the caller's view group and not a
 * new view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import homework.helper.math.solver.answers.essay.writer.ai.R

/** View binding of res/layout/like_dislike.xml, a merge layout inflated into LikeDislikeView. */
class LikeDislikeBinding(
    private val rootView: ViewGroup,
    @JvmField val textView: TextView,
    @JvmField val likeButton: ImageView,
    @JvmField val dislikeButton: ImageView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): LikeDislikeBinding {
            // The merge children are added to parent during inflation. Because of this, the
            // lookups below search parent. Calling inflate twice on the same parent adds a second
            // set of children, and findViewById then returns the first match.
            inflater.inflate(R.layout.like_dislike, parent)
            return LikeDislikeBinding(
                parent,
                parent.findViewById(R.id.like_dislike_text),
                parent.findViewById(R.id.like_button),
                parent.findViewById(R.id.dislike_button),
            )
        }
    }
}
