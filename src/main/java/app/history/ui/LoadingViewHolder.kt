package app.history.ui

import androidx.recyclerview.widget.RecyclerView
import app.history.databinding.LifecycleHolder

class LoadingViewHolder(
    val binding: LifecycleHolder
) : RecyclerView.ViewHolder(binding.root)
