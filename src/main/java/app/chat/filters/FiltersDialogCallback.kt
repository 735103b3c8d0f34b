/*
 * Applies values sent for the filters dialog to its views. The constructor's type code chooses
 * what the value is and where it goes: the show button's text, margin or enabled state, the
 * clear-all button, the filter list, or the apply event. Each branch casts the value to the kind
 * it expects, so every callback must receive only its own value kind. The binding is read with !!,
 * so updates must arrive while the fragment's view binding exists.
 */
package app.chat.filters

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.filters.FiltersDialogFragment
import filtermodel.FilterItem
import dimens.DimensionUtils.dpToPx

// Each type handles one kind of update for the same dialog fragment.
internal class FiltersDialogCallback(
    val fragment: FiltersDialogFragment,
    val type: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when(type) {
            0 -> {
                val s = value as String
                (fragment.binding!!.buttonShow as AppCompatButton).text = s
            }
            1 -> {
                val booleanValue = (value as Boolean)
                (fragment.binding!!.buttonClearAll as AppCompatButton).isEnabled = booleanValue
            }
            // Passes the chosen ids to the fragment's viewModelFactory, when one is set, before
            // closing the dialog.
            2 -> {
                val applyFiltersEvent = value as ApplyFiltersEvent
                fragment.viewModelFactory?.invoke(applyFiltersEvent.ids)
                fragment.dismiss()
            }
            3 -> {
                val animatedValue = (value as Int)
                val button = fragment.binding!!.buttonShow as AppCompatButton
                val params = button.layoutParams as ViewGroup.MarginLayoutParams
                // The margin is dpToPx's pixel value for 16 dp plus the animated offset; if dpToPx
                // gives 32 and the value is 40, the margin becomes 72.
                params.bottomMargin = dpToPx(fragment.resources.displayMetrics, 16) + animatedValue
                button.layoutParams = params
            }
            4 -> {
                val listItems = value as List<FilterItem>
                // The list goes to the FiltersAdapter already set on the dialog's RecyclerView,
                // which diffs it against its current list.
                val adapter = (fragment.binding!!.recyclerView as RecyclerView).adapter as FiltersAdapter
                adapter.submitList(listItems)
            }
            else -> {
                val booleanValue2 = (value as Boolean)
                (fragment.binding!!.buttonShow as AppCompatButton).isEnabled = booleanValue2
            }
        }
    }
}
