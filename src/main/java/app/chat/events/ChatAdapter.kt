/*
 * Renders a chat list with several kinds of item. Each item's layout resource id serves as its
 * view type, so one id picks both the binding to inflate and the view holder that wraps it.
 * ListAdapter diffs submitted lists through ChatItemDiffCallback, and onBindViewHolder then fills
 * in text and tint for each kind. A bot reply shows either a streaming state or a finished state
 * with formatted text and action buttons. Holders that implement Releasable are released when
 * recycled, which resets the typing dots.
 */
package app.chat.events

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import actions.ChatAction
import androidx.core.graphics.ColorUtils
import androidx.viewbinding.ViewBinding
import animation.MessageAnimation
import homework.helper.math.solver.answers.essay.writer.ai.R
import app.settings4.ActionButtonsAdapter
import chat.messages.BotMessageItem
import chat.messages.ChatItem
import chat.messages.GreetItem
import chat.messages.PromptAnswerItem
import chat.messages.PromptQuestionItem
import chat.messages.TypingItem
import chat.messages.UserMessageItem
import databinding.BotMessageItemBinding
import databinding.GreetItemBinding
import databinding.PromptAnswerItemBinding
import databinding.PromptQuestionItemBinding
import databinding.TypingItemBinding
import databinding.UserMessageItemBinding
import dimens.DimensionUtils
import formatting.PromptUtils
import releasable.Releasable

/**
 * Bot rows call onActionClick with the tapped action and that row's item from currentList.
 */
class ChatAdapter(
    val onActionClick: (ChatAction, Any) -> Unit
) : ListAdapter<ChatItem, RecyclerView.ViewHolder>(ChatItemDiffCallback) {

    /**
     * Any item kind other than these six throws IllegalStateException through error();
     * inflateBinding and onCreateViewHolder list the same six layout ids.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is GreetItem -> R.layout.greet_item
            is UserMessageItem -> R.layout.user_message_item
            is BotMessageItem -> R.layout.bot_message_item
            is TypingItem -> R.layout.typing_item
            is PromptQuestionItem -> R.layout.prompt_question_item
            is PromptAnswerItem -> R.layout.prompt_answer_item
            else -> error("Text chat doesn't support ${getItem(position)} type")
        }
    }

    private fun inflateBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        val inflater = LayoutInflater.from(parent.context)

        // Greet and typing rows use the two-argument inflate; the others pass false for attaching,
        // because RecyclerView attaches item views itself.
        return when (viewType) {
            R.layout.greet_item -> GreetItemBinding.inflate(inflater, parent)
            R.layout.user_message_item -> UserMessageItemBinding.inflate(inflater, parent, false)
            R.layout.bot_message_item -> BotMessageItemBinding.inflate(inflater, parent, false)
            R.layout.typing_item -> TypingItemBinding.inflate(inflater, parent)
            R.layout.prompt_question_item -> PromptQuestionItemBinding.inflate(inflater, parent, false)
            R.layout.prompt_answer_item ->  PromptAnswerItemBinding.inflate(inflater, parent, false)
            else -> error("Unknown layout resource: $viewType")
        }
    }

    /**
     * Each cast matches the binding that inflateBinding builds for the same viewType; the bot
     * holder also receives this adapter so its buttons can reach onActionClick and currentList.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.greet_item -> GreetViewHolder(inflateBinding(parent, viewType) as GreetItemBinding)
            R.layout.user_message_item -> UserMessageViewHolder(inflateBinding(parent, viewType) as UserMessageItemBinding)
            R.layout.bot_message_item -> BotMessageViewHolder(this, inflateBinding(parent, viewType) as BotMessageItemBinding)
            R.layout.typing_item -> TypingViewHolder(inflateBinding(parent, viewType) as TypingItemBinding)
            R.layout.prompt_question_item -> PromptQuestionViewHolder(inflateBinding(parent, viewType) as PromptQuestionItemBinding)
            R.layout.prompt_answer_item -> PromptAnswerViewHolder(inflateBinding(parent, viewType) as PromptAnswerItemBinding)
            else -> error("Can't define viewType: $viewType")
        }
    }

    /**
     * The holder's class decides which item cast is made; it matches the item because the holder
     * was created for that position's view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is UserMessageViewHolder -> {
                val item = (getItem(position) as UserMessageItem)
                holder.binding.textView.text = item.content
                // Color.parseColor throws IllegalArgumentException on a string it can't parse.
                // SRC_ATOP tints only the bubble's drawn pixels, which keeps its shape, and
                // BlendModeColorFilter needs API 29 or later.
                val colorInt = Color.parseColor(item.hexColor)
                holder.binding.textView.background.colorFilter = BlendModeColorFilter(colorInt, BlendMode.SRC_ATOP)
            }
            is BotMessageViewHolder -> bindBotMessageItem(holder, getItem(position) as BotMessageItem)
            is PromptQuestionViewHolder -> {
                val item = (getItem(position) as PromptQuestionItem)
                holder.binding.textView.text = item.content
            }
            is PromptAnswerViewHolder -> {
                val item = (getItem(position) as PromptAnswerItem)
                holder.binding.textView.text = item.content
                // Same tinting as for user messages, taken from the answer item's own hex color.
                val colorInt = Color.parseColor(item.hexColor)
                holder.binding.textView.background.colorFilter = BlendModeColorFilter(colorInt, BlendMode.SRC_ATOP)
            }
            is TypingViewHolder -> bindTypingItem(holder, getItem(position) as TypingItem)
            is GreetViewHolder -> {
                val item = (getItem(position) as GreetItem)
                holder.binding.textView.text = item.content
            }
            else -> error("Can't define viewHolder: $holder")
        }
    }

    /**
     * While inProgress, the raw content is shown with a MessageAnimation running. Once the reply
     * is finished, the animation is cleared, the text goes through PromptUtils.format, and the
     * item's actions are submitted to the button adapter that BotMessageViewHolder created.
     */
    private fun bindBotMessageItem(holder: BotMessageViewHolder, item: BotMessageItem) {
        with(holder.binding) {
            val content = item.content

            if (item.inProgress) {
                messageTextView.text = content
                messageTextView.startAnimation(MessageAnimation(messageTextView))
            } else {
                // Holders are reused, so without this call a holder that last showed a streaming
                // reply would keep animating.
                messageTextView.clearAnimation()
                messageTextView.text = PromptUtils.format(messageTextView.context, content)
                (actionRecycler.adapter as? ActionButtonsAdapter)?.submitList(item.actions)
            }
            // The buttons are hidden while streaming, but the adapter keeps its previous list
            // until the next finished bind submits a new one.
            actionRecycler.visibility = if (item.inProgress) View.GONE else View.VISIBLE
        }
    }

    private fun bindTypingItem(holder: TypingViewHolder, item: TypingItem) {
        with(holder.binding.dotsView) {
            // The background gets the item color at alpha 10 of 255, a faint wash, while the dots
            // use the full color.
            val colorInt = Color.parseColor(item.hexColor)
            background.colorFilter =
                BlendModeColorFilter(ColorUtils.setAlphaComponent(colorInt, 10), BlendMode.SRC_ATOP)
            dotsColor = colorInt
            dotsSize = DimensionUtils.dpToPx(context.resources.displayMetrics, 4)
            // The dots start animating on every bind; TypingViewHolder.release resets them when
            // the row is recycled.
            startDotAnimations()
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        (holder as? Releasable)?.release()
    }
}
