/*
 * Inflates the thank-you layout and checks that its five required children exist before returning
 * the root. Once the view reaches STARTED, it waits 2.5 seconds and then asks the parent root
 * fragment to close the dislike option. The wait runs in the view's lifecycle scope, so destroying
 * the view cancels it. repeatOnLifecycle cancels the block when the view drops below STARTED and
 * restarts it on the next start, so leaving and coming back before the pause ends begins a fresh
 * 2.5-second wait.
 */
package homework.helper.math.solver.answers.essay.writer.feature.like.presentation.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBindings
import homework.helper.math.solver.answers.essay.writer.feature.like.presentation.DislikeOptionRootFragment

/**
 * Thank-you screen that waits briefly, then closes the dislike flow, which reports it successful.
 */
class ThankFeedbackFragment : EdgeToEdgeFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // manager attaches the view itself.
        val view = inflater.inflate(2131558494, container, false)
        // Every required child view must be present; otherwise report the first missing id.
        var missingId = 2131361987
        if (ViewBindings.findChildViewById<Guideline>(view, 2131361987) != null) {
            missingId = 2131362228
            if (ViewBindings.findChildViewById<ImageView>(view, 2131362228) != null) {
                missingId = 2131362844
                if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362844) != null) {
                    missingId = 2131362871
                    if (ViewBindings.findChildViewById<Guideline>(view, 2131362871) != null) {
                        missingId = 2131362897
                        if (ViewBindings.findChildViewById<View>(view, 2131362897) != null) {
                            // The root itself must be a ConstraintLayout, or this cast throws even
                            // when every child is found.
                            return view as ConstraintLayout
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; each step sets missingId before it checks, so it
        // names the first child that was not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // The parent fragment must be a DislikeOptionRootFragment, or the cast throws once the
            // delay ends.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Keep the screen visible for a short pause before moving on.
                delay(2500L)
                (parentFragment as DislikeOptionRootFragment).onCloseDislikeOption()
            }
        }
    }
}
