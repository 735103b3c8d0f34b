/*
 * Holds the title view of a layout already inflated into rootView. bind only looks the view up by
 * id and inflates nothing, so rootView is the view the merge layout went into, and it must contain
 * a view with R.id.title.
 */
package homework.helper.math.solver.answers.essay.writer.ai.databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import homework.helper.math.solver.answers.essay.writer.ai.R

/**
 * View binding of the banner strip's content (advertisement_line_item_layout.xml, a merge layout
 * inflated into AdvertisementLineView).
 */
class AdvertisementLineItemLayoutBinding private constructor(
    private val rootView: View,
    val title: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): AdvertisementLineItemLayoutBinding =
            AdvertisementLineItemLayoutBinding(rootView, rootView.findViewById(R.id.title))
    }
}
