package app.settings

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBindings
import common.CardSettingsSectionBinding
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation.SettingItem
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation.SettingsAdapter as SettingItemAdapter
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation.SettingsClickHandler as SettingItemClickListener

// Shows settings sections. The dislike-options mode of this merged class stands in
// SettingsAdapter.2.kt until the dislike options are in the build.
class SettingsAdapter : ListAdapter<Any, RecyclerView.ViewHolder> {
    private val onItemClickListener: SettingItemClickListener

    /**
     * Sections are diffed as lists of setting items via the list callback.
     */
    constructor(onItemClickListener: SettingItemClickListener) : super(SettingsDiffCallback.listDiffCallback) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558520, parent, false)
        // The section card must contain the nested recycler view, or creation throws.
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362765)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131362765)
            )
        return SettingsSectionViewHolder(
            binding = CardSettingsSectionBinding(view as CardView, recyclerView),
            onItemClickListener = onItemClickListener
        )
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        viewHolder as SettingsSectionViewHolder
        // Each section item is a list of setting items handed to the nested adapter, which
        // diffs it.
        @Suppress("UNCHECKED_CAST")
        val items = getItem(position) as List<SettingItem>
        ((viewHolder.binding.recyclerView as RecyclerView).adapter as? SettingItemAdapter)?.submitList(items)
    }
}
