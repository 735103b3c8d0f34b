/*
 * Shows the scan chat's item list by mapping each ChatItem subtype to a layout id and using that
 * id as the view type. Each id has a binding built for it, which is wrapped in the matching view
 * holder. Binding then dispatches on the holder's class and casts the item at the same position to
 * the subtype that produced that holder, so getItemViewType, onCreateViewHolder, inflateBinding
 * and onBindViewHolder must stay in step when a type is added. Holders that implement Releasable
 * are released as they are recycled.
 */
package app.chat.gpt

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.settings4.ActionButtonsAdapter
import app.chat.events.ChatItemDiffCallback as ScanChatDiffCallback
import app.chat.events.GreetViewHolder
import app.chat.events.TypingViewHolder
import bindings.ViewFinder
import dimens.DimensionUtils
import databinding.BotMathItemBinding
import databinding.GptScanItemBinding
import databinding.GreetItemBinding
import databinding.MathItemBinding
import databinding.TypingItemBinding
import releasable.Releasable
import actions.ChatAction
import android.net.Uri
import coil.load
import chat.messages.BotMathExpressionMessageItem
import chat.messages.ChatItem
import chat.messages.ChatMessage
import chat.messages.GreetItem
import chat.messages.ImageUserMessageItem
import chat.messages.MathExpressionMessageItem
import chat.messages.TypingItem
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan.GptScanChatViewHolder
import homework.helper.math.solver.answers.essay.writer.ai.lib.mathjax.LatexMathView

// List adapter for the scan chat: every supported chat item type is shown
// with its own layout and view holder.
class ScanChatAdapter(
    val onActionClick: (message: ChatMessage, action: ChatAction) -> Unit,
    val onItemClick: (message: ChatMessage) -> Unit,
    val onUserRequestReady: () -> Unit
) : ListAdapter<ChatItem, RecyclerView.ViewHolder>(ScanChatDiffCallback) {

    /**
     * The layout id doubles as the view type, so onCreateViewHolder and inflateBinding must switch
     * on these same ids; an item of any other ChatItem subtype fails here rather than being shown
     * with a wrong layout.
     */
    // lets the view holders read their item
    public override fun getItem(position: Int): ChatItem = super.getItem(position)

    /**
     * Example: a TypingItem yields R.layout.typing_item_layout, which onCreateViewHolder turns
     * into a TypingViewHolder and onBindViewHolder then binds as a TypingItem.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is GreetItem -> R.layout.welcome_item_layout
        is BotMathExpressionMessageItem -> R.layout.bot_math_expression_item_layout
        is TypingItem -> R.layout.typing_item_layout
        is MathExpressionMessageItem -> R.layout.gpt_math_item_layout
        is ImageUserMessageItem -> R.layout.gpt_scan_item_layout
        else -> throw IllegalStateException("Scan chat doesn't support ${getItem(position)} type")
    }

    /**
     * The math, bot math and scan holders also receive this adapter, while the greeting and typing
     * holders get only their binding. Each cast matches the binding class that inflateBinding
     * builds for that id.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.welcome_item_layout -> GreetViewHolder(inflateBinding(parent, viewType) as GreetItemBinding)
            R.layout.gpt_math_item_layout -> RenderViewHolder(this, inflateBinding(parent, viewType) as MathItemBinding)
            R.layout.typing_item_layout -> TypingViewHolder(inflateBinding(parent, viewType) as TypingItemBinding)
            R.layout.bot_math_expression_item_layout -> BotMathViewHolder(this, inflateBinding(parent, viewType) as BotMathItemBinding)
            R.layout.gpt_scan_item_layout -> GptScanChatViewHolder(this, inflateBinding(parent, viewType) as GptScanItemBinding)
            else -> throw IllegalStateException("Can't define viewType: $viewType")
        }
    }

    /**
     * Holders are matched by class in this order. A holder of any other class reaches error() and
     * throws IllegalStateException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            holder is GptScanChatViewHolder -> {
                val item = getItem(position) as ImageUserMessageItem
                with(holder.binding) {
                    // SRC_ATOP keeps the background's shape and paints the item colour over it.
                    // Color.parseColor throws IllegalArgumentException if hexColor cannot be
                    // parsed.
                    textView.background.colorFilter = BlendModeColorFilter(
                        Color.parseColor(item.hexColor),
                        BlendMode.SRC_ATOP
                    )
                    // Both branches set the click listener, the error overlay and the message,
                    // because a recycled holder would otherwise keep the error state of the item
                    // it showed before.
                    if (item.hasError) {
                        root.setOnClickListener { onItemClick(item) }
                        image.foreground = ContextCompat.getDrawable(image.context, R.drawable.ic_error)
                        errorMessage.visibility = View.VISIBLE
                    } else {
                        image.foreground = null
                        root.setOnClickListener(null)
                        errorMessage.visibility = View.GONE
                    }
                    // Coil loads the image from the item's content, parsed as a Uri.
                    image.load(Uri.parse(item.content))
                }
            }
            holder is BotMathViewHolder -> {
                val item = getItem(position) as BotMathExpressionMessageItem
                with(holder.binding) {
                    // The math view renders its input once its page is ready.
                    mathView.inputText = item.content
                    // Action buttons stay hidden while the reply is in progress.
                    actionRecycler.visibility = if (item.inProgress) View.GONE else View.VISIBLE
                    // The safe cast skips submitting the actions if the recycler has no adapter or
                    // has one of another type.
                    val adapter = actionRecycler.adapter as? ActionButtonsAdapter

                    adapter?.submitList(item.actions)
                }
            }
            holder is RenderViewHolder -> {
                val item = getItem(position) as MathExpressionMessageItem
                with(holder.binding) {
                    // This is the same tint as the scan item, applied to the math view's
                    // background.
                    mathView.background.colorFilter = BlendModeColorFilter(
                        Color.parseColor(item.hexColor),
                        BlendMode.SRC_ATOP
                    )
                    mathView.inputText = item.content
                }
            }
            holder is GreetViewHolder -> {
                val item = getItem(position) as GreetItem
                holder.binding.textView.text = item.content
            }
            holder is TypingViewHolder -> {
                val item = getItem(position) as TypingItem
                with(holder.binding) {
                    // The bubble gets the item colour at alpha 10 of 255, so it is faint, while
                    // the dots use the full colour.
                    val color = Color.parseColor(item.hexColor)
                    dotsView.background.colorFilter = BlendModeColorFilter(
                        ColorUtils.setAlphaComponent(color, 10),
                        BlendMode.SRC_ATOP
                    )
                    dotsView.dotsColor = color
                    val displayMetrics = dotsView.context.resources.displayMetrics
                    // The dot size comes from DimensionUtils.dpToPx with 4 and this screen's
                    // display metrics.
                    dotsView.dotsSize = DimensionUtils.dpToPx(displayMetrics, 4)
                    // This is called on every bind, including rebinds of a recycled holder.
                    dotsView.startDotAnimations()
                }
            }
            else -> error("Can't define viewHolder: $holder")
        }
    }

    /**
     * Builds the binding for a layout id by inflating it, with attachToParent false where it
     * inflates directly, and then looking up each required child. A missing child throws
     * NullPointerException naming its resource, and an unknown id throws IllegalStateException.
     */
    fun inflateBinding(parent: ViewGroup, type: Int): ViewBinding {
        val inflater = LayoutInflater.from(parent.context)
        return when (type) {
            R.layout.gpt_math_item_layout -> {
                val view = inflater.inflate(R.layout.gpt_math_item_layout, parent, false)
                // mathView is the only child this layout needs, and the root must be a FrameLayout
                // or the cast below throws.
                val mathView = ViewFinder.findChildViewById(R.id.mathView, view) as LatexMathView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.mathView)
                    )
                val layout = view as FrameLayout
                MathItemBinding(layout, mathView, layout)
            }

            R.layout.welcome_item_layout -> {
                GreetItemBinding.inflate(inflater, parent)
            }

            R.layout.typing_item_layout -> {
                TypingItemBinding.inflate(inflater, parent)
            }

            // Children are checked in a fixed order: actionRecycler, botTitle, botIcon, then
            // mathView. botTitle and botIcon only have to exist; the binding keeps only
            // actionRecycler and mathView.
            R.layout.bot_math_expression_item_layout -> {
                val view = inflater.inflate(R.layout.bot_math_expression_item_layout, parent, false)
                // tracks the id reported when a required child view is missing
                var missingId = R.id.actionRecycler
                val actionRecycler = ViewFinder.findChildViewById(R.id.actionRecycler, view) as RecyclerView?
                if (actionRecycler != null) {
                    // missingId is moved forward before each lookup, so it names the child being
                    // checked. Example: if actionRecycler and botTitle exist but botIcon does not,
                    // missingId is botIcon when the throw below runs.
                    missingId = R.id.botTitle
                    if ((ViewFinder.findChildViewById(R.id.botTitle, view) as TextView?) != null) {
                        missingId = R.id.botIcon
                        if ((ViewFinder.findChildViewById(R.id.botIcon, view) as ImageView?) != null) {
                            missingId = R.id.mathView
                            val mathView = ViewFinder.findChildViewById(R.id.mathView, view) as LatexMathView?
                            if (mathView != null) {
                                // The root has to be a LinearLayout for this cast.
                                return BotMathItemBinding(view as LinearLayout, actionRecycler, mathView)
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            // The scan item follows the same pattern: errorMessage, then image, then textView,
            // each required before the next is looked up.
            R.layout.gpt_scan_item_layout -> {
                val view = inflater.inflate(R.layout.gpt_scan_item_layout, parent, false)
                // tracks the id reported when a required child view is missing
                var missingId = R.id.errorMessage
                val errorMessage = ViewFinder.findChildViewById(R.id.errorMessage, view) as AppCompatTextView?
                if (errorMessage != null) {
                    missingId = R.id.image
                    val image = ViewFinder.findChildViewById(R.id.image, view) as ImageView?
                    if (image != null) {
                        missingId = R.id.textView
                        // textView is taken as a plain View, with no cast to a widget class.
                        val textView = ViewFinder.findChildViewById(R.id.textView, view)
                        if (textView != null) {
                            return GptScanItemBinding(view as LinearLayout, errorMessage, image, textView)
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            else -> {
                error("Unknown layout resource: $type")
            }
        }
    }

    /**
     * Holders that implement Releasable have release() called on recycle; other holders pass
     * through unchanged.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is Releasable -> holder.release()
        }
    }
}
