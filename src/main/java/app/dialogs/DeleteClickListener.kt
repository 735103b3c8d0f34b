package app.dialogs

import android.view.View
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.BookmarksFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.HistoryFragment
import kotlin.jvm.internal.Ref

/**
 * The delete dialog's cancel button. Kind 0 slides the swiped bookmarks row back, any other kind
 * the history row; then it clears the shared item ref.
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
                (fragment as BookmarksFragment).resetItemTranslation(index)
                // The ref is cleared once the row is back in place.
                ref.element = null
            }

            else -> {
                (fragment as HistoryFragment).slideItemIn(index)
                ref.element = null
            }
        }
    }
}
