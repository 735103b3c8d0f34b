/*
 * Holds a default settings row: its FrameLayout root, the item's name text and a divider above it,
 * all supplied by whoever constructs it.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.settings.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.divider.MaterialDivider

/** View binding of res/layout/item_settings_default.xml. */
class ItemSettingsDefaultBinding(
    private val rootView: FrameLayout,
    @JvmField val nameItem: TextView,
    @JvmField val topDivider: MaterialDivider,
) : ViewBinding {
    /**
     * The return type is narrowed to FrameLayout, so callers get the concrete root.
     */
    override fun getRoot(): FrameLayout = rootView
}
