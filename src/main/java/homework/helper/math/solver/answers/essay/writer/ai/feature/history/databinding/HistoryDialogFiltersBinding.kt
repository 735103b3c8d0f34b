/*
 * Binds the filters sheet layout. inflate loads the layout, casts the returned view to
 * LinearLayout and looks up the close button, the list and the two action buttons by id; getRoot
 * gives back that root.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import homework.helper.math.solver.answers.essay.writer.ai.R

/** Views of layout/history_dialog_filters.xml (the history filters sheet). */
class HistoryDialogFiltersBinding(
    private val rootView: LinearLayout,
    val closeButton: ImageView,
    val recyclerView: RecyclerView,
    val buttonClearAll: AppCompatButton,
    val buttonShow: AppCompatButton,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The binding holds the layout's own root only when attachToParent is false. With true,
         * inflate returns the parent instead, which the cast then requires to be a LinearLayout.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HistoryDialogFiltersBinding {
            val root = inflater.inflate(R.layout.history_dialog_filters, parent, attachToParent) as LinearLayout
            // findViewById returns null for a missing id, and passing that to a non-null
            // constructor parameter throws right here, so the layout and these ids must stay in
            // step.
            return HistoryDialogFiltersBinding(
                root,
                root.findViewById(R.id.close_button),
                root.findViewById(R.id.recycler_view),
                root.findViewById(R.id.button_clear_all),
                root.findViewById(R.id.button_show),
            )
        }
    }
}
