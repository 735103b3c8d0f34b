/*
 * Hosts one group of filter chips in a nested RecyclerView that wraps the chips into rows with a
 * Flexbox layout manager. Each row gets its own FilterChipAdapter, whose clicks go to the parent
 * FiltersAdapter's onFilterClicked. The chip list itself arrives later, when FiltersAdapter binds
 * the row.
 */
package app.chat.filters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import layouts.FiltersListBinding

class FilterRowViewHolder(adapter: FiltersAdapter, val binding: FiltersListBinding) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        val context = binding.root.context
        val layoutManager = FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            // In right-to-left layouts the row runs reversed, so the chips start from the right
            // edge.
            if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL)
                flexDirection = FlexDirection.ROW_REVERSE
        }

        val secondaryAdapter = FilterChipAdapter { adapter.onFilterClicked(it) }
        binding.recyclerView.adapter = secondaryAdapter
        binding.recyclerView.layoutManager = layoutManager
        // With no item animator, selection changes redraw at once instead of running change
        // animations.
        binding.recyclerView.itemAnimator = null
    }

}
