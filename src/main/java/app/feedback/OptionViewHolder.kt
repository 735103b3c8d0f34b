package app.feedback

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.settings.SettingsAdapter
import dislike.DislikeOption
import homework.helper.math.solver.answers.essay.writer.feature.like.presentation.DislikeSelectOptionHandler

class OptionViewHolder(
    adapter: SettingsAdapter,
    val binding: TextView
) : RecyclerView.ViewHolder(binding) {
    /**
     * The root is the option's text view; clicks go through the adapter's listener with this
     * holder's item.
     */
    init {
        binding.setOnClickListener {
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                (adapter.onItemClickListener as DislikeSelectOptionHandler).invoke(adapter.getItem(bindingAdapterPosition) as DislikeOption)
            }
        }
    }
}
