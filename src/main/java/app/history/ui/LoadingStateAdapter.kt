/*
 * Shows a progress bar as a paging load-state row, visible only while loading. The view is
 * inflated and its binding is built by hand rather than through a generated inflate call.
 */
package app.history.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.viewbinding.ViewBindings
import app.history.databinding.HistoryLoadingStateBinding

class LoadingStateAdapter(
    onRetry: () -> Unit
) : LoadStateAdapter<LoadingViewHolder>() {

    override fun onBindViewHolder(holder: LoadingViewHolder, loadState: LoadState) {
        with(holder.binding) {
            // The view stays in the list for every state, and only the bar is hidden when not
            // loading.
            progressBar.isVisible = loadState is LoadState.Loading
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558524, parent, false)
        // If the child is absent, this throws with the resource name so the failure can be traced.
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131362703)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131362703)
            )
        return LoadingViewHolder(
            binding = HistoryLoadingStateBinding(view as FrameLayout, progressBar)
        )
    }
}
