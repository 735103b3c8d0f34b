/*
 * Shows the paged history list in a RecyclerView with loading-state header and footer, an attached
 * ItemTouchHelper, a filter button and an empty view. onCreateView binds the views by hand into
 * binding, which lives until onDestroyView, and onViewCreated wires the adapter, insets and
 * observers onto it. Adapter load states drive whether the filter button and the empty view are
 * visible. View-model events and view states are handed to HistoryEventHandler instances. The
 * grandparent fragment must implement HistoryFragmentListener, and it is kept in listener between
 * onAttach and onDetach.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

import decoration.SpacingItemDecoration
import bindings.FragmentHistoryBinding
import app.history.ui.HistoryAdapter
import app.history.ui.LoadingStateAdapter
import app.dialogs.HistoryFragmentProvider
import ui.swipe.HistoryFragmentListener
import dependencies.HistoryDependency
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBindings
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.createStateRenderer
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.observeEvents
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.renderViewState
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.view.EmptyHistoryView
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class HistoryFragment : EdgeToEdgeFragment() {

    /**
     * The lazy value is cast to ItemTouchHelper in onViewCreated, so it is built on first use
     * there and reused when the view is recreated.
     */
    val snapHelperLazy = lazy(HistoryFragmentProvider(this, 1))
    val viewModel: HistoryViewModel by viewModel()
    val historyStore: HistoryDependency = get()
    /**
     * The renderer is created once per fragment and passed to renderViewState each time a view is
     * created.
     */
    val stateRenderer = createStateRenderer(HistoryEventHandler(this, 0))
    /**
     * Click callbacks launch in viewModelScope, so the work is not tied to the view's lifecycle.
     */
    val historyAdapter: HistoryAdapter by lazy {
        HistoryAdapter(
            { viewModel.viewModelScope.launch { viewModel.onItemClicked(it) } },
            { viewModel.viewModelScope.launch { viewModel.onBookmarkClicked(it) } },
        )
    }

    val swipeCallbackLazy = lazy(HistoryFragmentProvider(this, 0))

    /**
     * This holds the views only between onCreateView and onDestroyView, and the `!!` uses below
     * rely on that window.
     */
    var binding: FragmentHistoryBinding? = null

    var listener: HistoryFragmentListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The check targets the grandparent, not the direct parent, and fails attachment when it
        // lacks the interface.
        if (parentFragment?.parentFragment !is HistoryFragmentListener) {
            throw RuntimeException("The parent fragment must implement HistoryFragmentListener")
        }
        listener = parentFragment?.parentFragment as? HistoryFragmentListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_history, container, false)
        // missingId tracks the ID being looked up, so the exception below names the first view
        // that was not found.
        var missingId = 2131362005
        val buttonFilters = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId)
        if (buttonFilters != null) {
            missingId = 2131362135
            val emptyHistory = ViewBindings.findChildViewById<EmptyHistoryView>(view, missingId)
            if (emptyHistory != null) {
                missingId = 2131362713
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, missingId)
                if (recyclerView != null) {
                    val root = view as ConstraintLayout
                    binding = FragmentHistoryBinding(root, buttonFilters, emptyHistory, recyclerView)
                    return root
                }
            }
        }
        // This is reached only when one of the three lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding views after its view is destroyed.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list and the empty view keep clear of the bottom system bar.
        applyInsetsListener(binding!!.recyclerView) { _, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            binding!!.recyclerView.updatePadding(bottom = bottom)
            binding!!.emptyHistory.updatePadding(bottom = bottom)
            insets
        }

        val recyclerView = binding!!.recyclerView as RecyclerView
        recyclerView.adapter = historyAdapter
        val dimensionPixelSize = recyclerView.resources.getDimensionPixelSize(R.dimen.dimen_12)
        // The same size is passed for both spacing arguments.
        recyclerView.addItemDecoration(SpacingItemDecoration(dimensionPixelSize, dimensionPixelSize))
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        (snapHelperLazy.value as ItemTouchHelper).attachToRecyclerView(recyclerView)

        // In Paging, the header follows the prepend load state and the footer follows the append
        // load state, and both retry through the paging adapter.
        val headerStateAdapter = LoadingStateAdapter(historyAdapter::retry)
        val footerStateAdapter = LoadingStateAdapter(historyAdapter::retry)

        // This concatenated adapter replaces the plain assignment above.
        recyclerView.adapter = historyAdapter.withLoadStateHeaderAndFooter(
            header = headerStateAdapter,
            footer = footerStateAdapter
        )

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts from the latest
            // state when it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels a pending block when a new state arrives. For example, if
                // NotLoading with zero items is followed within 100 ms by Loading, the empty view
                // is never shown for the first state.
                historyAdapter.loadStateFlow.distinctUntilChanged().collectLatest { loadStates ->
                    val isListEmpty = historyAdapter.itemCount == 0
                    // Show button filter only when list is not empty
                    (binding!!.buttonFilters as AppCompatTextView).isVisible =
                        !isListEmpty && loadStates.refresh is LoadState.NotLoading

                    // Wait 100ms to show empty view.
                    delay(100)

                    // Show empty view when list is empty and load state is not loading
                    (binding!!.emptyHistory as EmptyHistoryView).isVisible =
                        isListEmpty && loadStates.refresh !is LoadState.Loading
                }
            }
        }

        (binding!!.buttonFilters as AppCompatTextView).setOnClickListener(HistoryFilterClickListener(this))
        (binding!!.emptyHistory as EmptyHistoryView).setOnSolveButtonClickedListener { HistoryFragmentProvider(this, 2)() }

        // Events get their own handler instance, separate from the one inside stateRenderer.
        viewModel.observeEvents(viewLifecycleOwner, HistoryEventHandler(this, 1))
        viewModel.renderViewState(viewLifecycleOwner, stateRenderer = stateRenderer)
    }

    /**
     * Slides the row at position back to its resting x offset over 200 ms, then rebinds every row.
     * It does nothing if no view holder is bound at that position, for example when the row is
     * scrolled off.
     */
    fun slideItemIn(position: Int) {
        val itemView =
            (binding!!.recyclerView as RecyclerView).findViewHolderForAdapterPosition(position)?.itemView ?: return
        itemView.animate()
            .withEndAction { historyAdapter.notifyDataSetChanged() }
            .translationX(0F)
            .setDuration(200L)
            .start()
    }

}
