/*
 * Hosts the dislike pager and creates the shared state from the navigation arguments before any
 * view exists. The binding lives only as long as the view. The fragment is both the pager
 * adapter's host and the DislikeOptionPresenter. The close button and system back therefore both
 * end the flow through this fragment.
 */
package homework.helper.math.solver.answers.essay.writer.feature.like.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.feedback.DislikeOptionRootFragmentArgs
import databinding.DislikeOptionRootBinding
import dislike.DislikeState
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import kotlinx.coroutines.flow.MutableStateFlow
import presenter.DislikeOptionPresenter

/**
 * The dislike flow for one prompt's answer: a pager of the reasons, the free-text feedback and the
 * thank-you page. Closing it tells the chat whether the dislike went through.
 */
class DislikeOptionRootFragment : EdgeToEdgeFragment(), DislikeOptionPresenter {

    /**
     * Read lazily from the fragment's arguments; the first access is in onCreate.
     */
    private val args by navArgs<DislikeOptionRootFragmentArgs>()

    /** Read by the pager's pages when they are built; set from the arguments in onCreate. */
    val state = MutableStateFlow<DislikeState?>(null)

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: DislikeOptionRootBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The state is set before the view exists, so pages built in onViewCreated already see the
        // prompt id. A recreated fragment rebuilds it from the same arguments.
        state.value = DislikeState(args.promptId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DislikeOptionRootBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView has set the binding before this runs.
        val binding = binding!!
        // The pages follow the flow, not swipes.
        binding.pager.isUserInputEnabled = false
        binding.pager.adapter = DislikeOptionPagerAdapter(this, this)
        binding.closeButton.setOnClickListener { onCloseDislikeOption() }
        // Scoping the callback to viewLifecycleOwner removes it when the view is destroyed, so a
        // recreated view does not stack a second callback.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, DislikeOptionBackCallback(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the views be collected while the fragment itself lives on.
        binding = null
    }

    override fun onCloseDislikeOption() {
        // A new lambda object is built per close, and requireContext throws if the fragment is no
        // longer attached.
        CloseDislikePageLambda(this).invoke(requireContext())
    }

    /** The pager's pages, in order. */
    enum class FeedbackPosition { SELECT_OPTION, USER_FEEDBACK, THANK_FEEDBACK }
}
