/*
 * Exposes the History page's views through a ViewBinding built from views passed in, not by
 * inflating. The fragment supplies the filter button, the empty-state view and the list, and
 * getRoot returns the ConstraintLayout root.
 */
package bindings

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.view.EmptyHistoryView

/**
 * Views of layout/fragment_history.xml (the History list page); HistoryFragment inflates the
 * layout and looks the views up itself.
 */
class FragmentHistoryBinding(
    private val rootView: ConstraintLayout,
    val buttonFilters: AppCompatTextView,
    val emptyHistory: EmptyHistoryView,
    val recyclerView: RecyclerView,
) : ViewBinding {

    override fun getRoot(): View = rootView
}
