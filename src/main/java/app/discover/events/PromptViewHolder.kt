package app.discover.events

import androidx.recyclerview.widget.RecyclerView
import app.clicks.ClickHandler
import u1.a_2

class PromptViewHolder(adapter: PromptAdapter, val binding: a_2)
    : RecyclerView.ViewHolder(binding.root) {
    init {
        // The click passes this holder itself, not a position fixed when the holder was created.
        binding.root.setOnClickListener(ClickHandler { adapter.onClick(this) })
    }
}
