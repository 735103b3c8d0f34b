/*
 * RecyclerView holder that keeps the GreetItemBinding whose root view it displays.
 */
package app.chat.gpt

import androidx.recyclerview.widget.RecyclerView
import databinding.GreetItemBinding

class BindingViewHolder(val binding: GreetItemBinding) : RecyclerView.ViewHolder(binding.root)
