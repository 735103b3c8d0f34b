/*
 * Shows a list of dislike options for one prompt, with a submit button. onCreate passes the prompt
 * id to the view model, and onViewCreated wires the list and button. It then observes events and
 * renders state through the view lifecycle.
 */
package homework.helper.math.solver.answers.essay.writer.feature.like.presentation

import decoration.SpacingItemDecoration
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.buildStateRenderer
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.renderViewState
import styling.applyButtonStyle
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.settings.SettingsAdapter
import databinding.DislikeSelectOptionBinding
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.observeEvents
import app.feedback.DislikeOptionObserver
import presenter.DislikeOptionPresenter
import org.koin.androidx.viewmodel.ext.android.viewModel

class DislikeSelectOptionFragment : EdgeToEdgeFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the !! uses hold only between those
     * callbacks.
     */
    internal var binding: DislikeSelectOptionBinding? = null

    internal var adapter: DislikeOptionPresenter? = null

    private val viewState = buildStateRenderer(DislikeSelectOptionHandler(this, 0))
    /**
     * Lazy delegate, and .value first resolves it in onCreate.
     */
    internal val viewModel = viewModel<DislikeSelectOptionViewModel>()

    /**
     * Outlives each view and is reattached to every new RecyclerView in onViewCreated.
     */
    internal val optionAdapter = SettingsAdapter(DislikeSelectOptionHandler(this, 1))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments or a missing key both give -1.
        val promptId: Int = arguments?.getInt(
            ARG_PROMPT_ID, - 1
        ) ?: -1

        // Called from onCreate, so it is not repeated when only the view is recreated.
        viewModel.value.onCreateOptions(
            promptId = promptId
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DislikeSelectOptionBinding.inflate(
            inflater, container, false
        ).also {
            this.binding = it
        }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter = null
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Unsetting the adapter unregisters the destroyed RecyclerView from optionAdapter, which
        // outlives it.
        binding!!.recyclerView.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding!!) {
            with(recyclerView) {
                adapter = optionAdapter

                // Each view gets a new RecyclerView, so the decorations don't stack across
                // recreations.
                addItemDecoration(
                    SpacingItemDecoration(
                        resources.getDimensionPixelSize(2131166134),
                        resources.getDimensionPixelSize(2131166137)
                    )
                )

                // With no animator, list updates appear without change animations.
                itemAnimator = null
            }

            button.apply {
                applyButtonStyle(
                    2131099749
                )

                setOnClickListener(
                    DislikeSubmitClickListener(this@DislikeSelectOptionFragment)
                )
            }
        }

        // Tied to viewLifecycleOwner, so event delivery stops once the view is destroyed.
        viewModel.value.observeEvents(
            viewLifecycleOwner,
            DislikeOptionObserver(this, 0)
        )

        // State is rendered only while the view lifecycle is at least RESUMED.
        viewModel.value.renderViewState(
            lifecycleOwner = viewLifecycleOwner,
            minActiveState = Lifecycle.State.RESUMED,
            stateRenderer = viewState
        )
    }

    companion object {

        /**
         * Key read in onCreate, and callers must store an Int under it.
         */
        const val ARG_PROMPT_ID = "DislikeSelectOptionFragment.Args.PromptId"
    }
}
