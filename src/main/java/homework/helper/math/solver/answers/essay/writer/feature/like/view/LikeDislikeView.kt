/*
 * A rounded card that shows a text next to like and dislike buttons. Each button's clicks are
 * debounced and passed to the host's callbacks, and a click does nothing while its callback is
 * null. The host sets the text and each button's visibility on its own.
 */
package homework.helper.math.solver.answers.essay.writer.feature.like.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import databinding.LikeDislikeBinding
import extensions.setDebounceClickListener
import homework.helper.math.solver.answers.essay.writer.ai.R
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

class LikeDislikeView(
    context: Context, attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0), KoinComponent {

    private val binding: LikeDislikeBinding

    var onLikeClicked: (() -> Unit)? = null
    var onDislikeClicked: (() -> Unit)? = null

    init {
        // Inflates the layout with this view as its parent, so the binding's views live inside
        // this ConstraintLayout.
        binding = LikeDislikeBinding.inflate(LayoutInflater.from(context), this)

        // If the drawable resolves to null, the default background stays in place.
        context.getDrawable(R.drawable.shape_rounded_white_40)
            ?.let { background = it }

        binding.likeButton.setDebounceClickListener {
            onLikeClicked?.invoke()
        }
        binding.dislikeButton.setDebounceClickListener {
            onDislikeClicked?.invoke()
        }
    }

    /**
     * Any Koin lookup from this view goes through the global Koin instance.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    var text: CharSequence
        get() = binding.textView.text
        set(value) {
            binding.textView.text = value
        }

    fun setLikeVisible(value: Boolean) {
        binding.likeButton.isVisible = value
    }

    fun setDisLikeVisible(value: Boolean) {
        binding.dislikeButton.isVisible = value
    }
}
