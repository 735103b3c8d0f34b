/*
 * Keeps a prompt question row's binding, whose text the adapter sets without any tint.
 */
package app.chat.events

import androidx.recyclerview.widget.RecyclerView
import databinding.PromptQuestionItemBinding

class PromptQuestionViewHolder(binding: PromptQuestionItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val binding = binding
}
