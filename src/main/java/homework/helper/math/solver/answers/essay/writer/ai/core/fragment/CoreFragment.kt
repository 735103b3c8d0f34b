/*
 * Base fragment that logs a screen view on every resume through a Koin-provided CoreViewModel and
 * can install a window-insets listener on its view; onDestroyView resets the counters that
 * listener touches.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.fragment

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel

internal open class CoreFragment : Fragment() {

    private val analyticsTracker: Lazy<CoreViewModel> = viewModel()

    private var pauseCount: Int = 0

    private var resumeCount: Int = 0

    companion object {

        @JvmStatic
        fun CoreFragment.setViewInsetsListener(listener: (WindowInsetsCompat, View) -> WindowInsetsCompat) {
            // Does nothing when the view is null, so call it between onCreateView and
            // onDestroyView; the insets the listener returns are what the view receives.
            view?.let { view ->
                ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                    val insetsApplied = listener(insets, v)
                    if (resumeCount > 0) {
                        insetsApplied
                    } else {
                        insetsApplied.also { resumeCount++ }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        analyticsTracker.value.onTrackScreenViewEvent(
            screenClass = this::class.java.name.replace("Fragment", "Screen"),
            screenName = this::class.java.simpleName
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pauseCount = 0
        resumeCount = 0
    }
}
