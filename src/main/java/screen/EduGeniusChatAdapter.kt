/*
 * A ListAdapter with a single plain holder class whose layout id serves as the view type. Each
 * bind looks up views by id in the row and fills them from the item. Paging, regeneration and
 * retry go out through onActionClicked and onReloadState. Rows are matched by item id and rebound
 * when equals reports a change.
 */
package screen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation.BotMessageSide
import homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation.ChatItemAction
import homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation.content.ChatItem

/**
 * The EduGenius chat's rows: user messages, bot answers (with the pager over regenerated answers
 * and the regenerate button), the typing row and a failed answer with its retry.
 */
class EduGeniusChatAdapter(
    private val onGoPro: () -> Unit,
    private val onActionClicked: (ChatItemAction) -> Unit,
    private val onInputExtension: () -> Unit,
    private val onReloadState: () -> Unit,
) : ListAdapter<ChatItem, EduGeniusChatAdapter.Holder>(Diff) {

    /**
     * Holds no view references, so views are found again with findViewById on every bind.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The when has no else, so it compiles only while it covers every ChatItem subtype. A new
     * subtype must get a layout here.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is ChatItem.UserMessage -> R.layout.item_edu_user_message
        is ChatItem.BotAnswer -> R.layout.item_edu_bot_answer
        is ChatItem.Typing -> R.layout.item_edu_typing
        is ChatItem.Error -> R.layout.item_edu_error
    }

    /**
     * viewType is the layout id from getItemViewType, so it is inflated directly. The parent
     * supplies layout params without attaching, because RecyclerView attaches the row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val view = holder.itemView
        // For a user message, blank text is dropped and the image's last path segment follows on a
        // new line. For example, "solve" with an image ending in img.png gives "solve\nimg.png",
        // and neither part present gives "".
        when (val item = getItem(position)) {
            is ChatItem.UserMessage -> view.findViewById<TextView>(R.id.message_text).text =
                listOfNotNull(item.text.takeIf { it.isNotBlank() }, item.imageUri?.lastPathSegment).joinToString("\n")
            is ChatItem.BotAnswer -> {
                view.findViewById<TextView>(R.id.message_text).text = item.text
                // The pager controls show only with two or more pages. With one page they are
                // hidden but still get listeners.
                val paged = item.pages.size > 1
                view.findViewById<TextView>(R.id.page_label).apply {
                    isVisible = paged
                    // index is zero-based, so index 1 of 3 pages passes 2 and 3 to the page-label
                    // format. The text is set even while the label is hidden.
                    text = context.getString(R.string.edu_answer_page, item.index + 1, item.pages.size)
                }
                view.findViewById<View>(R.id.button_previous).apply {
                    isVisible = paged
                    // LEFT and RIGHT carry only the answer id, since the holder keeps no page
                    // state. The receiver picks the new index, and the next list rebinds the row.
                    setOnClickListener { onActionClicked(ChatItemAction.Switch(item.id, BotMessageSide.LEFT)) }
                }
                view.findViewById<View>(R.id.button_next).apply {
                    isVisible = paged
                    setOnClickListener { onActionClicked(ChatItemAction.Switch(item.id, BotMessageSide.RIGHT)) }
                }
                // Regenerate's visibility is never set here, so the button keeps the layout's
                // value on every answer.
                view.findViewById<View>(R.id.button_regenerate)
                    .setOnClickListener { onActionClicked(ChatItemAction.Regenerate(item.id)) }
            }
            is ChatItem.Typing -> Unit
            is ChatItem.Error -> {
                view.findViewById<TextView>(R.id.message_text).text = item.text
                // Retry reports no item, so onReloadState receives no indication of which error
                // row was tapped.
                view.findViewById<View>(R.id.button_try_again).setOnClickListener { onReloadState() }
            }
        }
    }

    private object Diff : DiffUtil.ItemCallback<ChatItem>() {
        /**
         * Identity is the item id alone. A changed item with the same id, such as an answer whose
         * page index moved, is rebound in place rather than replaced.
         */
        override fun areItemsTheSame(oldItem: ChatItem, newItem: ChatItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: ChatItem, newItem: ChatItem) = oldItem == newItem
    }
}
