/*
 * Shows HistoryGroup entries as padded text labels and reports a tapped entry through the
 * constructor callback. ListAdapter diffs each submitted list on a background thread with
 * DIFF_CALLBACK: rows are matched by id and rebound when their items compare unequal. The label
 * colour depends on isSelected, so which category is highlighted is decided by the list that is
 * submitted, not by any state in the adapter.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import android.graphics.Color
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import history.HistoryGroup

/** The task-category strip of the camera screen; a tap on a category hands it to [onCategoryClicked]. */
class ScanPromptsAdapter(private val onCategoryClicked: (HistoryGroup) -> Unit) :
    ListAdapter<HistoryGroup, ScanPromptsAdapter.ViewHolder>(DIFF_CALLBACK) {

    class ViewHolder(val label: TextView) : RecyclerView.ViewHolder(label)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val label = TextView(parent.context).apply {
            // 12dp is converted to pixels for the current screen density, and the top and bottom
            // padding is half of that. At density 3 this gives 36px at the sides and 18px above
            // and below.
            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
            setPadding(padding, padding / 2, padding, padding / 2)
        }
        return ViewHolder(label).also { holder ->
            label.setOnClickListener {
                // The listener is set once for each holder, so the row's position is looked up
                // when the tap happens. NO_POSITION means the row is being removed or the data
                // changed before the next layout, and such a tap is dropped.
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    onCategoryClicked(getItem(holder.bindingAdapterPosition))
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.label.text = item.title
        // The chosen category takes its prompt colour, the others stay white.
        holder.label.setTextColor(if (item.isSelected) item.color else Color.WHITE)
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<HistoryGroup>() {
            override fun areItemsTheSame(oldItem: HistoryGroup, newItem: HistoryGroup) = oldItem.id == newItem.id
            // Uses HistoryGroup's equals, so any difference it detects, such as a change of
            // selection, rebinds the row with the new text and colour.
            override fun areContentsTheSame(oldItem: HistoryGroup, newItem: HistoryGroup) = oldItem == newItem
        }
    }
}
