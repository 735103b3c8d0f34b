/*
 * A ListAdapter that maps four ChatItem kinds to layouts, uses each layout id as the view type,
 * and binds the item's colour and text into the matching holder. Holders receive the adapter
 * itself, so they can reach its public callbacks and onMathRendered, which forwards to
 * onRequestReady. New lists go through submit and are diffed by class and timestamp. Holders that
 * implement Releasable are released when recycled.
 */
package scanchat

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.events.GreetViewHolder
import app.chat.events.TypingViewHolder
import databinding.GreetItemBinding
import databinding.MathItemBinding
import databinding.TypingItemBinding
import dimens.DimensionUtils
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan.MathjaxUserMessageViewHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan.ScanBotMessageViewHolder
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.action.ActionType
import homework.helper.math.solver.answers.essay.writer.ai.lib.mathjax.LatexMathView
import releasable.Releasable

/**
 * The older scan chat's list: the greeting, the user's task (MathJax), the typing row and the
 * answer with its copy/share actions and like/dislike. The task row's rendering starts the solving
 * ([onRequestReady]); the answer's first and second result actions are like and dislike.
 */
class ScanChatAdapter(
    private val onRequestReady: () -> Unit,
    onActionClicked: (ChatItem.ScanChatMessageItem.ResultBlocMessageItem, ActionType) -> Unit,
    onLikeClicked: (ChatItem.ScanChatMessageItem.ResultBlocMessageItem) -> Unit,
    onDislikeClicked: (ChatItem.ScanChatMessageItem.ResultBlocMessageItem) -> Unit,
) : ListAdapter<ChatItem, RecyclerView.ViewHolder>(ScanChatItemDiff) {

    /**
     * Exposed as public properties because the action, like and dislike callbacks are otherwise
     * only constructor parameters, and the holders built below receive this adapter.
     */
    val onActionClick = onActionClicked
    val onResultPrimaryClick = onLikeClicked
    val onResultSecondaryClick = onDislikeClicked

    /**
     * Widened to public so code holding the adapter can read the item at a position. A position
     * outside the current list throws.
     */
    public override fun getItem(position: Int): ChatItem = super.getItem(position)

    /**
     * submitList diffs in the background and applies the result asynchronously, so the new rows
     * are not yet shown when this returns.
     */
    fun submit(items: List<ChatItem>) = submitList(items)

    /** The user's task has rendered: it can be solved now. */
    fun onMathRendered() = onRequestReady()

    /**
     * The layout id doubles as the view type, and onCreateViewHolder switches on the same ids. Any
     * ChatItem kind other than these four throws here.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is ChatItem.GreetItem -> R.layout.welcome_item_layout
        is ChatItem.TypingProgressItem -> R.layout.typing_item_layout
        is ChatItem.ScanChatMessageItem.MathjaxUserMessageItem -> R.layout.gpt_math_item_layout
        is ChatItem.ScanChatMessageItem.ResultBlocMessageItem -> R.layout.item_scan_chat_result
        else -> throw IllegalStateException("Scan chat doesn't support ${getItem(position)} type")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.welcome_item_layout -> GreetViewHolder(GreetItemBinding.inflate(inflater, parent))
            R.layout.typing_item_layout -> TypingViewHolder(TypingItemBinding.inflate(inflater, parent))
            R.layout.gpt_math_item_layout -> {
                // Inflated without attaching, because RecyclerView adds the view itself. The cast
                // requires the layout's root to be a FrameLayout.
                val view = inflater.inflate(R.layout.gpt_math_item_layout, parent, false) as FrameLayout
                // The binding is assembled by hand from the root, its mathView child, and the root
                // again.
                MathjaxUserMessageViewHolder(this, MathItemBinding(view, view.findViewById<LatexMathView>(R.id.mathView), view))
            }
            else -> ScanBotMessageViewHolder(this, inflater.inflate(R.layout.item_scan_chat_result, parent, false))
        }
    }

    /**
     * Each cast relies on getItemViewType having given this position the matching holder. Items of
     * other kinds bind nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is ChatItem.GreetItem -> (holder as GreetViewHolder).binding.textView.text = item.text
            is ChatItem.TypingProgressItem -> with((holder as TypingViewHolder).binding.dotsView) {
                // parseColor throws IllegalArgumentException when hexColor is neither a #RRGGBB or
                // #AARRGGBB string nor a known colour name.
                val color = Color.parseColor(item.hexColor)
                // Alpha 10 of 255, about 4%, tints the background faintly with the dot colour, and
                // SRC_ATOP keeps the tint inside the background's shape. BlendModeColorFilter
                // exists only from API 29.
                background.colorFilter = BlendModeColorFilter(ColorUtils.setAlphaComponent(color, 10), BlendMode.SRC_ATOP)
                dotsColor = color
                dotsSize = DimensionUtils.dpToPx(context.resources.displayMetrics, 4)
                // Animations start again on every bind. The holder stops them through release when
                // it implements Releasable and is recycled.
                startDotAnimations()
            }
            is ChatItem.ScanChatMessageItem.MathjaxUserMessageItem -> with((holder as MathjaxUserMessageViewHolder).binding.mathView) {
                // Unlike the typing row, the task background takes the colour exactly as hexColor
                // gives it, alpha included.
                background.colorFilter = BlendModeColorFilter(Color.parseColor(item.hexColor), BlendMode.SRC_ATOP)
                inputText = item.message.text
            }
            is ChatItem.ScanChatMessageItem.ResultBlocMessageItem -> (holder as ScanBotMessageViewHolder).bind(item)
            else -> Unit
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Only holders implementing Releasable are released; other holders are recycled without
        // any extra step.
        super.onViewRecycled(holder)
        (holder as? Releasable)?.release()
    }
}

/**
 * Two items count as the same row when their class and timestamp match, so an updated item keeps
 * its row and is rebound in place. Whether it is rebound is decided by equals.
 */
private object ScanChatItemDiff : DiffUtil.ItemCallback<ChatItem>() {
    override fun areItemsTheSame(oldItem: ChatItem, newItem: ChatItem) =
        oldItem::class == newItem::class && oldItem.timestamp == newItem.timestamp

    override fun areContentsTheSame(oldItem: ChatItem, newItem: ChatItem) = oldItem == newItem
}
