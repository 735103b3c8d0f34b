/*
 * Lists settings in one of two modes, chosen by which constructor runs: settings sections, each a
 * nested list of items shown by its own inner adapter, or selectable dislike options shown as
 * single text views. The mode fixes the diff callback, the view holder type and how each item is
 * cast on bind, so the submitted list must match the constructor used. The stored click listener
 * is untyped and is cast back to the matching handler when a holder is created.
 */
package app.settings

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBindings
import app.feedback.FeedbackItemDiffCallback
import app.feedback.OptionViewHolder
import common.CardSettingsSectionBinding
import dislike.DislikeOption
import homework.helper.math.solver.answers.essay.writer.feature.like.presentation.DislikeSelectOptionHandler
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation.SettingItem
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation.SettingsAdapter as SettingItemAdapter
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation.SettingsClickHandler as SettingItemClickListener

// Mode 0 shows settings sections, mode 1 the dislike options.
class SettingsAdapter : ListAdapter<Any, RecyclerView.ViewHolder> {
    private val mode: Int
    /**
     * Holds either handler type; its real type follows mode, so the casts below rely on the
     * constructor that set it.
     */
    internal val onItemClickListener: Function1<*, *>

    constructor(onItemClickListener: SettingItemClickListener) : super(SettingsDiffCallback.listDiffCallback) {
        mode = 0
        this.onItemClickListener = onItemClickListener
    }

    @Suppress("UNCHECKED_CAST")
    constructor(onItemClickListener: DislikeSelectOptionHandler) :
        super(FeedbackItemDiffCallback as DiffUtil.ItemCallback<Any>) {
        mode = 1
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Widened to public so code holding this adapter can read items by position.
     */
    public override fun getItem(position: Int): Any = super.getItem(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (mode != 0) {
            val view = LayoutInflater.from(parent.context).inflate(2131558514, parent, false)
            return OptionViewHolder(this, view as TextView)
        }
        val view = LayoutInflater.from(parent.context).inflate(2131558520, parent, false)
        // A missing nested list view throws here, at holder creation, with the absent view's
        // resource name in the message.
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362765)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131362765)
            )
        return SettingsSectionViewHolder(
            binding = CardSettingsSectionBinding(view as CardView, recyclerView),
            onItemClickListener = onItemClickListener as SettingItemClickListener
        )
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (mode != 0) {
            viewHolder as OptionViewHolder
            val item = getItem(position) as DislikeOption
            viewHolder.binding.apply {
                setText(item.textId)
                isSelected = item.isSelected
            }
            return
        }
        viewHolder as SettingsSectionViewHolder
        // A section item is a whole list of setting items, forwarded to the nested adapter; if
        // that adapter is not the expected type, nothing is submitted.
        @Suppress("UNCHECKED_CAST")
        val items = getItem(position) as List<SettingItem>
        (viewHolder.binding.recyclerView.adapter as? SettingItemAdapter)?.submitList(items)
    }
}
