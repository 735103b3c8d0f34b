/*
 * Renders a chat list made of greeting and prompt rows. getItemViewType maps each item's subclass
 * to a layout id, onCreateViewHolder uses that id to inflate the matching binding and holder, and
 * onBindViewHolder fills the holder from the item at its position. Greetings marked as typing
 * animate their text and report back through onGreetTyped. Prompt holders send clicks to
 * onItemClick. submitList diffs new lists using ChatItemCallback.
 */
package chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemGreetBinding
import databinding.ItemPromptBinding
import homework.helper.math.solver.answers.essay.writer.ai.R
import androidx.viewbinding.ViewBinding

class ChatsAdapter(
    val onGreetTyped: (GreetItem) -> Unit,
    val onItemClick: (MessageItem) -> Unit
) : ListAdapter<MessageItem, RecyclerView.ViewHolder>(ChatItemCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // The view type is a layout resource id, so the same value picks both the holder here
            // and the binding in inflateBinding, which keeps the cast valid.
            R.layout.item_greet -> GreetViewHolder(
                this,
                inflateBinding(parent, viewType) as ItemGreetBinding
            )
            R.layout.item_prompt -> PromptViewHolder(
                this,
                inflateBinding(parent, viewType) as ItemPromptBinding
            )
            else -> error("Can't define viewType: $viewType")
        }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GreetViewHolder -> {
                // The cast holds because this holder type was chosen from the item's subclass at
                // this same position.
                val greetMessage = getItem(position) as GreetItem
                with(holder.binding) {
                    // The lambda passed to animateText hands this greeting to onGreetTyped. A
                    // greeting that is not typing gets its text set directly and triggers no
                    // callback.
                    if (greetMessage.isTyping) {
                        typingText.animateText(greetMessage.content) {
                            holder.adapter.onGreetTyped(greetMessage)
                        }
                    } else {
                        typingText.setText(greetMessage.content)
                    }
                }
            }
            is PromptViewHolder -> {
                with(holder.binding) {
                    val promptMessage = (getItem(position) as PromptItem)
                    text.text = promptMessage.content
                    text.setTextColor(promptMessage.itemColor)
                    icon.setImageDrawable(promptMessage.icon)
                }
            }
            else -> error("Can't define viewHolder: $holder")
        }
    }

    /**
     * Each subclass other than GreetItem or PromptItem throws here, before any holder is created.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is GreetItem -> R.layout.item_greet
            is PromptItem -> R.layout.item_prompt
            else -> error("Chats doesn't support ${getItem(position)} type")
        }

    fun inflateBinding(parent: ViewGroup, viewResId: Int): ViewBinding {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewResId) {
            // The greeting binding is inflated without a parent. Its root therefore gets no layout
            // params resolved against the RecyclerView.
            R.layout.item_greet -> ItemGreetBinding.inflate(inflater)
            // Passing the parent with attachToRoot false resolves the root's layout params and
            // leaves attaching the view to RecyclerView.
            R.layout.item_prompt -> ItemPromptBinding.inflate(inflater, parent, false)
            else -> error("Unknown layout resource: $viewResId")
        }
    }
}
