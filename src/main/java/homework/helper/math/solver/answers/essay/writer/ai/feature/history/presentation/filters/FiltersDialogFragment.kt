/*
 * Shows a bottom-sheet dialog for choosing filters, with the filter logic held in a Koin view
 * model. The caller's bundle supplies prompt ids and preselected filter ids; onCreate copies them
 * into the view model and calls updateFilters. Chip clicks and the close, clear and show buttons
 * only forward to the view model. Its state comes back through the state renderer, and its events
 * through a callback object. The view is padded for the navigation bar, and the sheet's height is
 * capped when it is shown.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.filters

import app.chat.filters.BottomSheetShowListener
import app.chat.filters.FiltersAdapter
import app.chat.filters.FiltersViewModel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.WindowInsetsCompat

import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.dialog.EdgeToEdgeBottomSheetDialogFragment
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.bindViewEvents
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.createStateRenderer
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.renderViewState
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.databinding.HistoryDialogFiltersBinding
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel

import extensions.screenSize
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.chat.filters.FiltersDialogCallback as FiltersRenderAction

internal class FiltersDialogFragment :
    EdgeToEdgeBottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists; onViewCreated relies on this with binding!!.
     */
    var binding: HistoryDialogFiltersBinding? = null

    /** Receives the applied filter ids (History's handler); a recreated dialog has none. */
    var viewModelFactory: ((List<Int>) -> Unit)? = null

    /**
     * The Koin delegate creates the view model lazily on first access, which here is in onCreate.
     */
    val viewModel: FiltersViewModel by viewModel()

    // The chip rows, the show button's state and text and the clear button's state.
    private val viewStateHolder = createStateRenderer(FiltersDialogCallback(this, 0))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments the view model is left as is and updateFilters is not called. A
        // missing key becomes an empty list, so a bundle holding only prompt ids gives
        // selectedFilterIds = [].
        arguments?.let { bundle ->
            val promptIds = bundle.getIntegerArrayList(ARG_PROMPT_IDS) ?: emptyList()
            val selectedFilterIds = bundle.getIntegerArrayList(ARG_SELECTED_FILTER_IDS) ?: emptyList()

            Logger.log(LogLevel.DEBUG)
            // Both id lists are assigned before updateFilters is called.
            viewModel.promptIds = promptIds
            viewModel.selectedFilterIds = selectedFilterIds
            viewModel.updateFilters()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment attaches the returned root itself.
        val binding = HistoryDialogFiltersBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val v = view
        // The original padding is captured once, so each insets pass adds to the base instead of
        // to an earlier result. For example, bottom 16 plus a 48 bar stays 64 on every pass rather
        // than growing to 112. The top padding keeps its default.
        val defaultPaddings = android.graphics.Rect(v.paddingLeft, v.paddingTop, v.paddingRight, v.paddingBottom)
        applyInsetsListener { windowInsets ->
            val navigationBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(
                defaultPaddings.left + navigationBarInsets.left,
                defaultPaddings.top,
                defaultPaddings.right + navigationBarInsets.right,
                defaultPaddings.bottom + navigationBarInsets.bottom
            )
            windowInsets
        }

        with(binding!!) {
            val filterAdapter = FiltersAdapter { filterSelect ->
                viewModel.selectFilter(filterSelect)
            }

            recyclerView.adapter = filterAdapter
            // With no animator, rows rebound after a selection change update without change
            // animations.
            recyclerView.itemAnimator = null
            closeButton.setOnClickListener { viewModel.goBack() }
            buttonClearAll.setOnClickListener { viewModel.clearAllSelectedFilters() }
            buttonShow.setOnClickListener { viewModel.applyFilters() }
        }

        // Every effect (ApplyFiltersEvent) hands the ids to History and closes the sheet; the view
        // model drives dismissal for close and apply, so no button calls dismiss() directly.
        viewModel.bindViewEvents(viewLifecycleOwner, FiltersRenderAction(this, 2))
        // Tying rendering to viewLifecycleOwner stops state updates once the view is destroyed.
        viewModel.renderViewState(viewLifecycleOwner, stateRenderer = viewStateHolder)

        // The sheet is limited to 90% of the screen height
        val screenHeight = requireContext().screenSize.height
        // A 2000 px tall screen gives a maximum sheet height of 1800 px.
        val maxHeight = (screenHeight * 0.9).toInt()
        // The dialog may be null here, in which case no height cap is installed.
        dialog?.setOnShowListener(BottomSheetShowListener(maxHeight))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The renders use binding!!, so they must only run while the view exists, which
        // renderViewState with viewLifecycleOwner keeps true.
        binding = null
    }

    companion object {

        /**
         * Both keys are read with getIntegerArrayList, so callers must store ArrayList<Int> values
         * under them.
         */
        const val ARG_PROMPT_IDS = "FiltersDialogFragment.Args.PromptIds"
        const val ARG_SELECTED_FILTER_IDS = "FiltersDialogFragment.Args.SelectedFilterIds"
    }
}
