/*
 * Holds a greeting row's binding and the adapter whose onGreetTyped its typing callback calls.
 */
package chat.ui

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemGreetBinding

class GreetViewHolder(
    val adapter: ChatsAdapter,
    val binding: ItemGreetBinding
) : RecyclerView.ViewHolder(binding.root)
