/*
 * Maps each chat item to its layout, inflates that layout and binds the greeting text, the user's
 * task, result pods with their steps, and plots. Pod rows wire their title, copy, steps and like
 * buttons to the constructor callbacks and pass the bound item back, so the fragment acts on the
 * right pod. Binding a task row calls onUserRequestReady, and onMathViewReady does the same from
 * outside the adapter. DiffCallback gives each row an identity from its class and timestamp, and
 * for pods also from the title.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.action.ActionType
import homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.client.PodSolution
import homework.helper.math.solver.answers.essay.writer.feature.like.view.LikeDislikeView
import kotlinx.coroutines.CoroutineScope

/**
 * The math chat's list: greeting, the user's task, typing progress, result pods (with their steps)
 * and plots. Each row's view type is its layout, which the fragment's decorations go by.
 */
class MathChatAdapter(
    private val scope: CoroutineScope,
    private val onShowHint: (Boolean, View) -> Unit,
    private val onExpandableClick: (ChatItem.MathChatMessageItem) -> Unit,
    private val onStepByStepClick: (ChatItem.MathChatMessageItem) -> Unit,
    private val onLikeClicked: (ChatItem.MathChatMessageItem.PodBlocMessageItem) -> Unit,
    private val onDislikeClicked: (ChatItem.MathChatMessageItem.PodBlocMessageItem) -> Unit,
    private val onActionClicked: (ActionType, Any?) -> Unit,
    private val onUserRequestReady: () -> Unit,
) : ListAdapter<ChatItem, MathChatAdapter.ItemViewHolder>(DiffCallback) {

    /**
     * The layout id is the view type, so onCreateViewHolder can inflate it without a lookup table.
     * Any other ChatItem subtype fails here with its class name, before a holder is created.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is ChatItem.GreetItem -> R.layout.item_greet
        is ChatItem.MathChatMessageItem.MathjaxUserMessageItem -> R.layout.item_chat_user_request
        is ChatItem.TypingProgressItem -> R.layout.item_math_chat_progress
        is ChatItem.MathChatMessageItem.PodBlocMessageItem -> R.layout.item_math_chat_pod_bloc
        is ChatItem.MathChatMessageItem.VisualisationBlocMessageItem -> R.layout.item_math_chat_solution
        else -> throw IllegalArgumentException("The math chat shows no ${getItem(position)::class.simpleName}")
    }

    /**
     * attachToRoot is false because RecyclerView adds the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    /**
     * The holder keeps no views, so each bind looks its views up again under the item's layout.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val view = holder.itemView
        // Typing progress falls to the else branch: its layout has nothing to bind.
        when (val item = getItem(position)) {
            is ChatItem.GreetItem -> (view as TextView).text = item.text
            is ChatItem.MathChatMessageItem.MathjaxUserMessageItem -> {
                // This runs on every bind of the task row, including a rebind after scrolling.
                view.findViewById<TextView>(R.id.mathChatUserRequest).text = item.mathExpression
                // The task is on screen: solving may start.
                onUserRequestReady()
            }
            is ChatItem.MathChatMessageItem.PodBlocMessageItem -> bindPod(view, item)
            is ChatItem.MathChatMessageItem.VisualisationBlocMessageItem ->
                view.findViewById<ImageView>(R.id.mathChatPlot).setImageBitmap(item.bitmap)
            else -> Unit
        }
    }

    /**
     * Every listener is set again on each bind, so a recycled view never keeps a callback for an
     * earlier pod.
     */
    private fun bindPod(view: View, item: ChatItem.MathChatMessageItem.PodBlocMessageItem) {
        val pod = item.podSolution
        view.findViewById<TextView>(R.id.mathChatPodTitle).apply {
            text = pod.title
            // Tapping the title hands the item to onExpandableClick; long-pressing passes true and
            // the pressed view to onShowHint.
            setOnClickListener { onExpandableClick(item) }
            // Returning true consumes the long press, so no click follows it.
            setOnLongClickListener { onShowHint(true, it); true }
        }
        view.findViewById<TextView>(R.id.mathChatPodText).text = pod.text
        // The sink captures this bind's item: dispatch(h) calls h(item).
        val sink = ActionSink { it(item) }
        // The copy handler is built when the button is tapped, with this row's sink and this
        // adapter.
        view.findViewById<TextView>(R.id.mathChatPodCopy).setOnClickListener { PodCopyRequestHandler(sink, this).invoke() }
        val stepState = pod.stepSolution.stepState
        view.findViewById<TextView>(R.id.mathChatPodStepsButton).apply {
            // EMPTY hides the button. SHOW labels it to hide the steps, and any other state labels
            // it to show them.
            isVisible = stepState != PodSolution.StepState.EMPTY
            setText(if (stepState == PodSolution.StepState.SHOW) R.string.math_chat_hide_steps else R.string.math_chat_show_steps)
            setOnClickListener { onStepByStepClick(item) }
        }
        view.findViewById<TextView>(R.id.mathChatPodSteps).apply {
            // The steps are visible only under SHOW. With SHOW the button reads "hide" and the
            // steps appear; with any other non-empty state the button reads "show" and the steps
            // stay hidden.
            isVisible = stepState == PodSolution.StepState.SHOW
            // Each step goes on its own line: ["a", "b"] becomes "a\nb". With no steps the text is
            // empty.
            text = pod.stepSolution.steps.joinToString("\n")
        }
        view.findViewById<LikeDislikeView>(R.id.mathChatPodLikeDislike).apply {
            // The like/dislike view shows only when the item allows it.
            isVisible = item.isLikeDislikeAvailable
            // The adapter qualifier is needed: inside apply, a bare onLikeClicked would name the
            // view's own property.
            onLikeClicked = { this@MathChatAdapter.onLikeClicked(item) }
            onDislikeClicked = { this@MathChatAdapter.onDislikeClicked(item) }
        }
    }

    /** A task row's math view is rendered and shown (MathjaxViewRevealHandler): solving may start. */
    internal fun onMathViewReady() = onUserRequestReady()

    /** The copy button's action: the pod's text goes to the clipboard. */
    internal fun onPodCopy(item: ChatItem.MathChatMessageItem.PodBlocMessageItem) =
        onActionClicked(ActionType.COPY, item.podSolution.text)

    /**
     * A bare holder; views are found at bind time.
     */
    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Row identity comes from class and timestamp. Pods also compare titles, so two pods sharing a
     * timestamp stay separate rows.
     */
    private object DiffCallback : DiffUtil.ItemCallback<ChatItem>() {
        // The cast of newItem holds because the class check before it has already matched.
        override fun areItemsTheSame(oldItem: ChatItem, newItem: ChatItem): Boolean =
            oldItem::class == newItem::class && oldItem.timestamp == newItem.timestamp &&
                (oldItem !is ChatItem.MathChatMessageItem.PodBlocMessageItem ||
                    oldItem.podSolution.title == (newItem as ChatItem.MathChatMessageItem.PodBlocMessageItem).podSolution.title)

        // Content equality relies on ChatItem's equals, so any changed field, such as the step
        // state, rebinds the row.
        override fun areContentsTheSame(oldItem: ChatItem, newItem: ChatItem): Boolean = oldItem == newItem
    }
}
