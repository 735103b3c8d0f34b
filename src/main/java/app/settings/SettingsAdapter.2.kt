package app.settings

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import common.SingleTextBinding
import dislike.DislikeOptionDiffCallback
import dislike.DislikeOptionItem
import dislike.DislikeOptionViewHolder
import homework.helper.math.solver.answers.essay.writer.feature.like.presentation.DislikeSelectOptionHandler

// The rest of app.settings.SettingsAdapter as the first commit had it: its mode 1, which shows
// dislike options. SettingsAdapter.kt holds mode 0 (settings sections); join this part back into
// it (the mode field, this constructor and the else branches) once the dislike classes build.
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (mode) {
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
