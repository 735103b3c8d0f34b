package app.history.ui

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.history.databinding.LifecycleHolder

/**
 * The binding's root must be a FrameLayout, or construction throws ClassCastException.
 */
class LoadingViewHolder(
    val binding: LifecycleHolder
) : RecyclerView.ViewHolder(binding.root as FrameLayout)
