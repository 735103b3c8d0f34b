package app.dialogs

import android.view.View
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.BookmarksFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.HistoryFragment
import kotlin.jvm.internal.Ref

/**
 * Delete button handler. Kind 0 deletes from bookmarks and any other kind deletes from history.
 * After the delete it clears the shared item ref.
 */
internal class DeleteClickListener(
    private val index: Int,
    private val kind: Int,
    private val fragment: EdgeToEdgeFragment,
    private val ref: Ref.ObjectRef<Any?>,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                (fragment as BookmarksFragment).deleteItem(index)
                // The ref is cleared only after deleteItem returns, so the item is dropped once
                // the delete has run.
                ref.element = null
            }

            else -> {
                (fragment as HistoryFragment).deleteItem(index)
                ref.element = null
            }
        }
    }
}
