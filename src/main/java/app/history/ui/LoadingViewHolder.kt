/*
 * Holds the loading-state binding and uses its root view as the row.
 */
package app.history.ui

import androidx.recyclerview.widget.RecyclerView
import app.history.databinding.HistoryLoadingStateBinding

class LoadingViewHolder(
    val binding: HistoryLoadingStateBinding
) : RecyclerView.ViewHolder(binding.root)
