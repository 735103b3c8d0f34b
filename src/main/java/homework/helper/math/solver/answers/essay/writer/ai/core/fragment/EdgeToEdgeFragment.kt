/*
 * Base fragment that keeps top and bottom inset values, lets subclasses attach a window insets
 * listener, and reports a screen view through its view model on each resume.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.fragment

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel

public open class EdgeToEdgeFragment : Fragment() {

    private val analyticsViewModel: EdgeToEdgeViewModel by viewModel()

    protected var topInset: Int = 0
    protected var bottomInset: Int = 0

    /**
     * Falls back to the fragment's own view; if both are null, no listener is attached.
     */
    protected fun applyInsetsListener(view: View? = null, listener: (View, WindowInsetsCompat) -> WindowInsetsCompat) {
        (view ?: getView() ?: return).apply {
            ViewCompat.setOnApplyWindowInsetsListener(this, listener)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Zeroing here keeps a recreated view from reusing insets measured for the destroyed one.
        topInset = 0
        bottomInset = 0
    }

    override fun onResume() {
        super.onResume()
        // Each "Fragment" in the qualified class name becomes "Screen", so a.b.HomeFragment is
        // reported as class a.b.HomeScreen and name HomeFragment.
        analyticsViewModel.onTrackScreenViewEvent(
            screenClass = javaClass.name.replace("Fragment", "Screen"),
            screenName = javaClass.simpleName,
        )
    }

}
