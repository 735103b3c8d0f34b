/*
 * Serves as a one-argument callback for the history screen, with kind choosing the behavior. Kind
 * 0 opens a menu dialog for the list item at a position, 1 sends paging data to the history
 * adapter, and any other kind sets the filter button text. Each branch casts the argument
 * directly, so its type must match the kind.
 */
package app.dialogs

import androidx.appcompat.widget.AppCompatTextView
import androidx.paging.PagingData
import app.dialog.DialogBuilder
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.HistoryFragment
import homework.helper.math.solver.answers.essay.writer.ai.lib.dialog.AlertDialogFragment
import kotlin.jvm.internal.Ref

internal class HistoryFragmentCallback(
    val fragment: HistoryFragment,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            // shows the dialog for the item at the given position
            0 -> {
                val position = p1 as Int
                // peek reads an already loaded item without starting a page load; a null result,
                // such as a placeholder, skips the dialog.
                val item = fragment.historyAdapter.peek(position)
                if (item != null) {
                    val historyItem = Ref.ObjectRef<HistoryItem>()
                    historyItem.element = item
                    val menuDialog = HistoryMenuDialog(position, 1, fragment, historyItem)

                    val builder = DialogBuilder()
                    // The menu dialog fills in the builder before the dialog fragment is made from
                    // it.
                    menuDialog.invoke(builder)

                    val dialog = AlertDialogFragment(builder)
                    dialog.show(fragment.childFragmentManager, "AlertDialogFragment")
                }
            }
            // new paging data for the list
            1 -> fragment.historyAdapter.submitData(
                fragment.viewLifecycleOwner.lifecycle,
                p1 as PagingData<HistoryItem>
            )
            // filter button text
            else -> (fragment.binding!!.buttonFilters as AppCompatTextView).text = p1 as String
        }
    }
}
