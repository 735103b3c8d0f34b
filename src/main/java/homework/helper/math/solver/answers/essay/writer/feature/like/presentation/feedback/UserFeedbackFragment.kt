/*
 * Builds the feedback screen's binding by hand from the inflated layout, then connects the text
 * field, the send button and the view model's streams. Each edit goes through ReviewTextWatcher to
 * the view model, whose state comes back through the renderer to enable or disable the button; a
 * tap goes through SendClickListener. An event from the view model makes the root fragment's pager
 * jump to the thank-you page. binding lives from onCreateView to onDestroyView, and presenter
 * lives until onDestroy.
 */
package homework.helper.math.solver.answers.essay.writer.feature.like.presentation.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import databinding.FragmentUserFeedbackBinding
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.buildStateRenderer
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.observeEvents
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.renderViewState
import homework.helper.math.solver.answers.essay.writer.feature.like.presentation.DislikeOptionRootFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import presenter.DislikeOptionPresenter
import render.RenderQueue
import viewutils.applyScale
import androidx.viewbinding.ViewBindings

/**
 * Collects free-text feedback for a prompt and hands it to the view model. Once the feedback is
 * sent, the dislike flow moves on to its thank-you page.
 */
class UserFeedbackFragment : EdgeToEdgeFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; the listeners read it with !!, so they
     * must fire only while the view exists.
     */
    var binding: FragmentUserFeedbackBinding? = null
    val viewModel: UserFeedbackViewModel by viewModel()

    /**
     * Built once per fragment instance and reused when the view is recreated; its render reads the
     * current binding, so it updates whichever view is live.
     */
    val renderer: RenderQueue = buildStateRenderer(StateRendererBuilder(this))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558495, container, false)
        // Every required child view must be present; otherwise report the first missing id.
        var missingId = 2131362008
        val button = ViewBindings.findChildViewById<AppCompatButton>(view, 2131362008)
        if (button != null) {
            missingId = 2131362130
            val text = ViewBindings.findChildViewById<AppCompatEditText>(view, 2131362130)
            if (text != null) {
                missingId = 2131362849
                if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362849) != null) {
                    val layout = view as ConstraintLayout
                    // Only the button and the text field are kept; the third child is checked for
                    // presence only.
                    binding = FragmentUserFeedbackBinding(layout, button, text)
                    return layout
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners hold the fragment rather than the binding, so each callback reads the
        // binding and view model as they are when it fires.
        binding!!.apply {
            text.addTextChangedListener(ReviewTextWatcher(this@UserFeedbackFragment))
            button.applyScale(2131099749)
            button.setOnClickListener(SendClickListener(this@UserFeedbackFragment))
        }
        // Any event, whatever it carries, switches the pager to the thank-you page without
        // animation; presenter must then be a non-null DislikeOptionRootFragment whose binding
        // exists, or this throws.
        viewModel.observeEvents(viewLifecycleOwner) {
            (presenter as DislikeOptionRootFragment).binding!!.pager.setCurrentItem(
                DislikeOptionRootFragment.FeedbackPosition.THANK_FEEDBACK.ordinal, false
            )
        }
        // State is rendered only while the view is at least RESUMED.
        viewModel.renderViewState(
            lifecycleOwner = viewLifecycleOwner,
            minActiveState = Lifecycle.State.RESUMED,
            stateRenderer = renderer,
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared with the fragment rather than with its view, so it stays set across view
        // recreations.
        presenter = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so that nothing holds the destroyed view; later safe-call
        // renders then do nothing.
        binding = null
    }

    var presenter: DislikeOptionPresenter? = null
}
