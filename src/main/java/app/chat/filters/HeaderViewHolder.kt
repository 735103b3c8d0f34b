/*
 * Holds a filter list header row; FiltersAdapter writes each header's title into binding.title.
 */
package app.chat.filters

import androidx.recyclerview.widget.RecyclerView
import layouts.HeaderItemBinding

class HeaderViewHolder(val binding: HeaderItemBinding) : RecyclerView.ViewHolder(binding.root)
