/*
 * Typing item holder that stops the bound indicator when the holder is released.
 */
package app.chat.gpt

import androidx.recyclerview.widget.RecyclerView
import databinding.TypingItemBinding
import recycler.Releasable

class ReleasableViewHolder(val binding: TypingItemBinding) : RecyclerView.ViewHolder(binding.root), Releasable {
    override fun release() {
        binding.indicator.stop()
    }
}
