/*
 * Turns a click into deletion of the item held in a shared reference, through the owning
 * fragment's view model. Mode 0 calls deleteItem on the bookmarks view model, and any other mode
 * calls onItemDeleted on the history view model. Both paths launch the work and then clear the
 * reference.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.dialogs.HistoryItem
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import kotlin.jvm.internal.Ref

/**
 * The public constructors set mode, and onClick casts mFragment to the matching fragment type.
 */
internal class DeleteItemClickListener private constructor(
    val mode: Int,
    val item: Ref.ObjectRef<HistoryItem?>,
    val mFragment: EdgeToEdgeFragment
) : View.OnClickListener {

    constructor(mFragment: HistoryFragment, item: Ref.ObjectRef<HistoryItem?>) : this(
        mode = 1,
        item = item,
        mFragment = mFragment,
    )

    constructor(item: Ref.ObjectRef<HistoryItem?>, mFragment: BookmarksFragment) : this(
        mode = 0,
        item = item,
        mFragment = mFragment,
    )

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                item.element?.let {
                    val viewModel = (mFragment as BookmarksFragment).viewModel
                    viewModel.viewModelScope.launch { viewModel.deleteItem(it) }
                }
                item.element = null
            }

            else -> {
                val viewModel = (mFragment as HistoryFragment).viewModel
                // This is read at click time: a snapshot of one item or none means this delete
                // empties the list, so filters are cleared first.
                val isLast = mFragment.historyAdapter.snapshot().size <= 1
                // The item is captured before the reference is cleared below, because the
                // coroutine may run after that.
                val deleted = item.element
                viewModel.viewModelScope.launch {
                    if (isLast) {
                        viewModel.clearFilters()
                    }
                    deleted?.let { viewModel.onItemDeleted(it) }
                }
                item.element = null
            }
        }
    }
}
