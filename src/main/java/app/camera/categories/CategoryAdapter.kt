/*
 * Shows HistoryGroup items as single TextView rows, each labelled with the group title and
 * coloured by its selection state. The row layout's root must be a TextView. It is wrapped in a
 * CaptureCallback binding and a CategoryViewHolder, and the adapter passes itself to that holder
 * so the holder can wire the row's click.
 */
package app.camera.categories

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import category.HistoryGroup
import app.history.ui.HistoryDiffCallback
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation.PhotoCapturedCallback
import shared.CaptureCallback

class CategoryAdapter(val onCategoryClicked: PhotoCapturedCallback) :
    ListAdapter<HistoryGroup, CategoryViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = HistoryDiffCallback(1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558449, parent, false)
            ?: throw NullPointerException("rootView")
        val textView = view as TextView
        return CategoryViewHolder(
            this,
            CaptureCallback(textView, false, textView, 25)
        )
    }

    /**
     * The colour is picked per bind, so a selected item shows selectedColor and any other shows
     * defaultColor.
     */
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = getItem(position)
        (holder.binding.label as TextView).text = item.title
        (holder.binding.label as TextView).setTextColor(if (item.isSelected) item.selectedColor else item.defaultColor)
    }
}
