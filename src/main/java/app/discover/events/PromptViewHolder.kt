/*
 * View holder whose root click, wrapped in ClickHandler, passes this holder to adapter.onClick.
 */
package app.discover.events

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import click.ClickHandler

class PromptViewHolder(adapter: PromptAdapter, val binding: ViewBinding)
    : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener(ClickHandler { adapter.onClick(this) })
    }
}
