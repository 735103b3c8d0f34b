/*
 * Typing indicator row; when the adapter recycles it, release resets the dots view that
 * bindTypingItem set animating.
 */
package app.chat.events

import androidx.recyclerview.widget.RecyclerView
import databinding.TypingItemBinding
import releasable.Releasable

class TypingViewHolder(
    val binding: TypingItemBinding
) : RecyclerView.ViewHolder(binding.root),
    Releasable {
    override fun release() = binding.dotsView.resetDots()
}
