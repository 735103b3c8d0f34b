/*
 * Connects the history and bookmarks fragments to their view models, with caseIndex choosing the
 * role. Case 0 and the else branch register selector and callback pairs on a RenderQueue. Case 1
 * turns each HistoryEvent into a dialog, a review request or a navigation. Case 2 passes a list of
 * filter ids to the view model. Case 1 hands the filters dialog a case 2 instance of this same
 * class.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

import androidx.lifecycle.viewModelScope
import app.dialogs.BookmarksEventHandler
import app.dialogs.HistoryEvent
import app.dialogs.HistoryFragmentAction
import app.dialogs.HistoryFragmentCallback
import app.dialogs.NavigateToChat
import app.dialogs.NavigateToScanChat
import app.dialogs.OpenChatGptEvent
import app.dialogs.OpenFiltersEvent
import app.dialogs.OpenScanChatGptEvent
import app.dialogs.ShowCustomRateEvent
import app.dialogs.ShowNativeRateEvent
import app.dialogs.UiState
import app.dialogs.UiState2
import app.registrar.navigateTo
import bundle.toBundle
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.filters.FiltersDialogFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.rate.presentation.RateDialogFragment
import kotlinx.coroutines.launch
import navigation.NavControllerFinder
import render.RenderQueue

// caseIndex 0: history state renderer, 1: history events, 2: applied filters, else: bookmarks state renderer
internal class HistoryEventHandler(
    private val fragment: EdgeToEdgeFragment,
    private val caseIndex: Int
) : Function1<Any?, Unit> {

    /**
     * The type of input depends on caseIndex: a RenderQueue for 0 and else, a HistoryEvent for 1,
     * and a List<Int> for 2. The fragment must be a HistoryFragment for cases 0 to 2 and a
     * BookmarksFragment otherwise, or the casts throw.
     */
    override fun invoke(input: Any?) {
        when (caseIndex) {
            0 -> {
                val renderQueue = input as RenderQueue
                val historyFragment = fragment as HistoryFragment
                renderQueue.apply {
                    // Each render pairs a selector on UiState2 with a HistoryFragmentCallback.
                    // Index 1 takes the filtered pages and index 2 the filter button text.
                    addRender({ state: UiState2 -> state.filteredHistoryPagingData }, HistoryFragmentCallback(historyFragment, 1))
                    addRender({ state: UiState2 -> state.buttonFilterText }, HistoryFragmentCallback(historyFragment, 2))
                }
            }
            1 -> {
                val event = input as HistoryEvent
                val historyFragment = fragment as HistoryFragment
                // A HistoryEvent of any other type falls through this when with no action.
                when (event) {
                    is OpenFiltersEvent -> {
                        val promptIds = event.promptIds
                        // This case 2 instance is the dialog's viewModelFactory. When invoked with
                        // a list of ids, it applies them as filters on the history view model.
                        val factory = HistoryEventHandler(historyFragment, 2)
                        val selectedIds = event.selectedFilters
                        FiltersDialogFragment().apply {
                            viewModelFactory = factory
                            // The prompt ids and the current selections are copied into new
                            // ArrayLists under fixed string keys. These keys must stay in step
                            // with whatever reads the dialog's arguments.
                            arguments = toBundle(
                                Pair("FiltersDialogFragment.Args.PromptIds", ArrayList(promptIds)),
                                Pair("FiltersDialogFragment.Args.SelectedFilterIds", ArrayList(selectedIds))
                            )
                        }.show(historyFragment.childFragmentManager, "FiltersDialogFragment")
                    }
                    is ShowCustomRateEvent -> {
                        // All three buttons share the same event and differ only in the
                        // HistoryFragmentAction index: 2 for rate, 0 for not now and 1 for cancel.
                        RateDialogFragment().apply {
                            onRateCallback = HistoryFragmentAction(historyFragment, event, 2)
                            onNotNowCallback = HistoryFragmentAction(historyFragment, event, 0)
                            onCancelCallback = HistoryFragmentAction(historyFragment, event, 1)
                        }.show(historyFragment.childFragmentManager, "RateDialogFragment")
                    }
                    is ShowNativeRateEvent -> {
                        // The native prompt shows no dialog here. It launches startAppReview
                        // directly, with the fragment's activity, in the view model's scope.
                        val viewModel = historyFragment.viewModel
                        val activity = historyFragment.requireActivity()
                        val placement = event.ratePlacement
                        viewModel.viewModelScope.launch {
                            viewModel.startAppReview(activity, placement)
                        }
                    }
                    is OpenScanChatGptEvent -> {
                        // The scan and regular chat events both navigate through the fragment's
                        // NavController. They differ only in the destination wrapper around
                        // event.taskInput.
                        NavControllerFinder.findNavController(historyFragment)
                            .navigateTo(NavigateToScanChat(event.taskInput))
                    }
                    is OpenChatGptEvent -> {
                        NavControllerFinder.findNavController(historyFragment)
                            .navigateTo(NavigateToChat(event.taskInput))
                    }
                }
            }
            2 -> {
                val filters = input as List<Int>
                val viewModel = (fragment as HistoryFragment).viewModel
                // Filters are applied in the view model's scope, so the call is not tied to the
                // dialog that supplied them.
                viewModel.viewModelScope.launch {
                    viewModel.onFiltersApplied(filters)
                }
            }
            else -> {
                // Bookmarks register only one render: bookmarksItems from UiState, handed to a
                // BookmarksEventHandler with index 2.
                val renderQueue = input as RenderQueue
                renderQueue.addRender(
                    { state: UiState -> state.bookmarksItems },
                    BookmarksEventHandler(fragment as BookmarksFragment, 2)
                )
            }
        }
    }
}
