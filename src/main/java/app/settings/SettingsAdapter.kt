package app.settings

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import common.CardSettingsSectionBinding
import common.SingleTextBinding
import dislike.DislikeOptionDiffCallback
import dislike.DislikeOptionItem
import dislike.DislikeOptionViewHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation.SettingItem
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation.SettingItemAdapter
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation.SettingItemClickListener
import homework.helper.math.solver.answers.essay.writer.feature.like.presentation.DislikeSelectOptionHandler
import support.ViewLookup

// Mode 0 shows settings sections, mode 1 shows dislike options.
class SettingsAdapter : ListAdapter<Any, RecyclerView.ViewHolder> {
    /**
     * Fixed by the constructor used and picks both the view holder type and the binding logic.
     */
    private val mode: Int
    /**
     * Stored untyped and cast back per mode, so the constructor decides which listener type is
     * valid.
     */
    private val onItemClickListener: Function1<*, *>

    @Suppress("UNCHECKED_CAST")
    constructor(onItemClickListener: DislikeSelectOptionHandler) :
        super(DislikeOptionDiffCallback.instance as DiffUtil.ItemCallback<Any>) {
        mode = 1
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Sections are diffed as lists of setting items via the list callback.
     */
    constructor(onItemClickListener: SettingItemClickListener) : super(SettingsDiffCallback.listDiffCallback) {
        mode = 0
        this.onItemClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (mode) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558520, parent, false)
                // The section card must contain the nested recycler view, or creation throws.
                val recyclerView = ViewLookup.findChildViewById(2131362765, view) as RecyclerView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362765)
                    )
                SettingsSectionViewHolder(
                    binding = CardSettingsSectionBinding(view as CardView, false, recyclerView, 3),
                    onItemClickListener = onItemClickListener as SettingItemClickListener
                )
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558514, parent, false)
                    ?: throw NullPointerException("rootView")
                // The dislike option layout's root is itself the text view.
                val textView = view as TextView
                DislikeOptionViewHolder(this, SingleTextBinding(textView, false, textView, 14))
            }
        }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                viewHolder as SettingsSectionViewHolder
                // Each section item is a list of setting items handed to the nested adapter, which
                // diffs it.
                @Suppress("UNCHECKED_CAST")
                val items = getItem(position) as List<SettingItem>
                ((viewHolder.binding.recyclerView as RecyclerView).adapter as? SettingItemAdapter)?.submitList(items)
            }
            else -> {
                viewHolder as DislikeOptionViewHolder
                val item = getItem(position) as DislikeOptionItem
                (viewHolder.binding.textView as TextView).apply {
                    text = item.text
                    // Selection state drives the text view's selected styling.
                    isSelected = item.selected
                }
            }
        }
    }
}
