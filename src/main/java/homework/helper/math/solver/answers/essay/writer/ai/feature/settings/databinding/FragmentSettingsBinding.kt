/*
 * Binds the settings screen, a FrameLayout root around one RecyclerView. inflate inflates the
 * layout and passes the returned view to bind.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.settings.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import homework.helper.math.solver.answers.essay.writer.ai.R

/** View binding of res/layout/fragment_settings.xml. */
class FragmentSettingsBinding(val root: FrameLayout, val recyclerView: RecyclerView) {

    companion object {
        /**
         * When attachToParent is true, inflate returns parent rather than the layout root. parent
         * then becomes root, must be a FrameLayout, and recycler_view is found inside it.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSettingsBinding =
            bind(inflater.inflate(R.layout.fragment_settings, parent, attachToParent))

        /**
         * A non-FrameLayout view throws ClassCastException at the cast.
         */
        fun bind(view: View): FragmentSettingsBinding =
            FragmentSettingsBinding(view as FrameLayout, view.findViewById(R.id.recycler_view))
    }
}
