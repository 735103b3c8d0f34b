/*
 * Builds the scan chat's two row holders and wires their listeners once, in init, rather than on
 * every bind. The task row's math view gets a prepare listener and a render listener, each built
 * with the adapter. The answer row wires copy and share to one action binder, and like and dislike
 * to two separate handlers, each built with the adapter and the holder. Its bind only sets the
 * answer text and which controls show.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import databinding.MathItemBinding
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.action.ActionType
import homework.helper.math.solver.answers.essay.writer.ai.lib.mathjax.LatexMathView
import homework.helper.math.solver.answers.essay.writer.feature.like.view.LikeDislikeView
import scanchat.ScanChatAdapter

/** The user's task row: its math view gets the task once its page is ready and shows once rendered. */
class MathjaxUserMessageViewHolder(adapter: ScanChatAdapter, val binding: MathItemBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Both listeners are built with this holder's math view and the adapter.
     */
    init {
        binding.mathView.onPrepareListener = MathjaxUserMessageInputBinder(this, binding.mathView, adapter)
        binding.mathView.onRenderListener = MathjaxUserMessageFadeIn(binding.mathView, adapter)
    }
}

/** The answer row: the answer in a math view, copy and share, like and dislike. */
class ScanBotMessageViewHolder(adapter: ScanChatAdapter, view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Views are looked up once and reused on every bind.
     */
    private val mathView = view.findViewById<LatexMathView>(R.id.mathView)
    private val actions = view.findViewById<View>(R.id.scanChatActions)
    private val likeDislike = view.findViewById<LikeDislikeView>(R.id.scanChatLikeDislike)

    init {
        mathView.onPrepareListener = ScanBotResultInputBinder(adapter, this)
        // One action binder serves both the copy and share buttons, which differ only in the
        // ActionType they pass.
        val onAction = ScanBotActionBinder(adapter, this)
        view.findViewById<View>(R.id.scanChatCopy).setOnClickListener { onAction(ActionType.COPY) }
        view.findViewById<View>(R.id.scanChatShare).setOnClickListener { onAction(ActionType.SHARE) }
        // The like and dislike handlers get the holder, not an item, so they are not tied to
        // whatever was bound first.
        likeDislike.onLikeClicked = ScanBotResultPrimaryAction(adapter, this)
        likeDislike.onDislikeClicked = ScanBotResultSecondaryAction(adapter, this)
    }

    /**
     * Only the text and visibility change per item; the listeners stay as init set them.
     */
    fun bind(item: ChatItem.ScanChatMessageItem.ResultBlocMessageItem) {
        mathView.inputText = item.message.text
        // Copy and share stay hidden while the answer is still in progress.
        actions.isVisible = !item.inProgress
        // Both conditions must hold: available but still in progress means the buttons stay
        // hidden.
        likeDislike.isVisible = item.isLikeDislikeAvailable && !item.inProgress
    }
}
