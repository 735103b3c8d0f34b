package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.filters

import filtersui.FiltersAdapter
import filtersui.FiltersState
import filtersui.FiltersViewModel
import filtersui.ShowListener

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider

import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.dialog.EdgeToEdgeBottomSheetDialogFragment
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.bindViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.createViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.observeState
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.databinding.HistoryDialogFiltersBinding
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.ViewModelFactory
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel

import javax.inject.Inject

import logging.Logger

import screen.screenSize

internal class FiltersDialogFragment :
    EdgeToEdgeBottomSheetDialogFragment() {

    private var binding: HistoryDialogFiltersBinding? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Created on first use because viewModelFactory is injected after construction; touching
     * viewModel before injection would throw on the lateinit.
     */
    private val viewModel: FiltersViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, viewModelFactory)[FiltersViewModel::class.java]
    }

    private val viewStateHolder = createViewStateHolder<FiltersState> {
        watch(FiltersState::filters) { filters ->
            (binding!!.recyclerView.adapter as FiltersAdapter).list = filters
        }
        watch(FiltersState::filterButtonEnabled) { enabled ->
            binding!!.applyButton.isEnabled = enabled
        }
        watch(FiltersState::filterButtonText) { text ->
            binding!!.applyButton.text = text
        }
        watch(FiltersState::clearAllButtonEnabled) { enabled ->
            binding!!.clearAllButton.isEnabled = enabled
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments the view model keeps its defaults and updateFilters is never called
        // here; a missing list is treated as empty rather than null.
        arguments?.let { bundle ->
            val promptIds = bundle.getIntegerArrayList(ARG_PROMPT_IDS) ?: emptyList()
            val selectedFilterIds = bundle.getIntegerArrayList(ARG_SELECTED_FILTER_IDS) ?: emptyList()

            Logger.log(LogLevel.DEBUG)
            viewModel.promptIds = promptIds
            viewModel.selectedFilterIds = selectedFilterIds
            // Ids are set before updateFilters so the first computed filter list already reflects
            // the preselected ones.
            viewModel.updateFilters()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = HistoryDialogFiltersBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only navigation bar insets are added; the top keeps its default padding, since a bottom
        // sheet does not reach the status bar.
        applyInsetsListener { v, windowInsets, defaultPaddings ->
            val navigationBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(
                defaultPaddings.left + navigationBarInsets.left,
                defaultPaddings.top,
                defaultPaddings.right + navigationBarInsets.right,
                defaultPaddings.bottom + navigationBarInsets.bottom
            )
        }

        with(binding!!) {
            val filterAdapter = FiltersAdapter { filterSelect ->
                viewModel.selectFilter(filterSelect)
            }

            recyclerView.adapter = filterAdapter
            // Disabling item animations avoids flicker when the whole filter list is replaced on
            // every selection.
            recyclerView.itemAnimator = null
            closeButton.setOnClickListener { viewModel.goBack() }
            clearAllButton.setOnClickListener { viewModel.clearAllSelectedFilters() }
            applyButton.setOnClickListener { viewModel.applyFilters() }
        }

        // Any state emitted through observeState closes the sheet; the view model drives dismissal
        // for close, apply and back, so no button calls dismiss() directly.
        observeState(viewModel, viewLifecycleOwner) { dismiss() }
        bindViewStateHolder(viewModel, viewLifecycleOwner, viewStateHolder)

        // The sheet is limited to 90% of the screen height
        val screenHeight = requireContext().screenSize.height
        // For example, a 2000 px tall screen caps the sheet at 1800 px.
        val maxHeight = (screenHeight * 0.9).toInt()
        dialog?.setOnShowListener(ShowListener(maxHeight))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view outlives nothing here: the watch blocks use binding!!, so they must only run
        // while the view exists, which bindViewStateHolder with viewLifecycleOwner keeps true.
        binding = null
    }

    companion object {

        const val ARG_PROMPT_IDS = "FiltersDialogFragment.Args.PromptIds"
        const val ARG_SELECTED_FILTER_IDS = "FiltersDialogFragment.Args.SelectedFilterIds"
    }
}
