/*
 * Shows bookmarked history entries in a paged list, inside a fragment that must sit two levels
 * below a HistoryFragmentListener. The lazily built adapter sends item taps and bookmark toggles
 * to the view model. The adapter's load-state flow decides when the empty placeholder shows. Swipe
 * handling comes from objects built by FragmentProvider, and resetItemTranslation animates a row
 * back to rest. The binding is valid only between onCreateView and onDestroyView, and the listener
 * only between onAttach and onDetach.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

import app.history.ui.HistoryAdapter
import app.history.ui.LoadingStateAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.dialogs.BookmarksEventHandler
import app.dialogs.FragmentProvider
import androidx.paging.LoadState
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.SimpleItemAnimator
import databinding.LayoutBookmarksBinding
import decoration.SpacingItemDecoration
import dependencies.HistoryDependency
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.createStateRenderer
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.bindViewEvents
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.renderViewState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import ui.swipe.HistoryFragmentListener
import ui.swipe.SwipeDeleteCallback
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class BookmarksFragment : EdgeToEdgeFragment() {
    private var _binding: LayoutBookmarksBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, so view
     * work must stay within the view's lifetime.
     */
    private val binding get() = _binding!!

    /**
     * Set in onAttach and cleared in onDetach, so callers use safe calls.
     */
    internal var listener: HistoryFragmentListener? = null

    val viewModel: BookmarksViewModel by viewModel()
    private val historyDependency: HistoryDependency = get()

    /**
     * Both callbacks launch on viewModelScope, so an open or toggle already started keeps running
     * if the view is destroyed.
     */
    val historyAdapter: HistoryAdapter by lazy {
        HistoryAdapter(
            { viewModel.viewModelScope.launch { viewModel.openItem(it) } },
            { viewModel.viewModelScope.launch { viewModel.toggleBookmark(it) } }
        )
    }

    private val stateRenderer = createStateRenderer(HistoryEventHandler(this, 3))

    /**
     * Built on first access. The cast throws a ClassCastException if the provider returns another
     * type.
     */
    internal val swipeCallback by lazy { FragmentProvider(this, 1)() as SwipeDeleteCallback }

    /**
     * First touched when it is attached to the list in onViewCreated.
     */
    private val itemTouchHelper by lazy { FragmentProvider(this, 2)() as ItemTouchHelper }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws if there is no grandparent fragment or it lacks the interface, so the safe cast
        // below always yields a listener.
        if (parentFragment?.parentFragment !is HistoryFragmentListener) {
            throw RuntimeException("The parent fragment must implement HistoryFragmentListener")
        }
        listener = parentFragment?.parentFragment as? HistoryFragmentListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return LayoutBookmarksBinding
            .inflate(inflater, container, false)
            .also { _binding = it }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no destroyed views while it lives on without a
        // view.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Bottom padding equals the system-bar inset, so a 48px navigation bar gives 48px padding.
        // The insets are returned unconsumed.
        applyInsetsListener(binding.recyclerView) { v, insets ->
            v.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            insets
        }

        with(binding.recyclerView) {
            adapter = historyAdapter
            val spacing = resources.getDimensionPixelSize(R.dimen._16sdp)
            addItemDecoration(SpacingItemDecoration(spacing, spacing))

            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            itemTouchHelper.attachToRecyclerView(this)
        }

        // Replaces the plain adapter with one that adds load-state rows above and below. Retry on
        // either row re-requests the failed load.
        binding.recyclerView.adapter = historyAdapter.withLoadStateHeaderAndFooter(
            header =
                LoadingStateAdapter(
                    onRetry = { historyAdapter.retry() },
                ),
            footer =
                LoadingStateAdapter(
                    onRetry = { historyAdapter.retry() },
                )
        )

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts when it returns
            // there.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                historyAdapter.loadStateFlow.distinctUntilChanged().collectLatest {
                    // collectLatest cancels this wait when a newer state arrives, so only a state
                    // that holds for 100 ms updates the placeholder. itemCount is read after the
                    // wait.
                    delay(100)

                    // The placeholder shows only when refresh has finished with zero items. During
                    // loading or after an error it stays hidden.
                    binding.emptyHistory.isVisible =
                        it.refresh is LoadState.NotLoading && historyAdapter.itemCount == 0
                }
            }
        }

        binding.emptyHistory.setOnSolveButtonClickedListener {
            listener?.navigationToSolve()
        }

        // Chat navigation comes as effects; the delete dialog's cancel slides a swiped row back.
        viewModel.bindViewEvents(viewLifecycleOwner, BookmarksEventHandler(this, 0))
        viewModel.renderViewState(viewLifecycleOwner, stateRenderer = stateRenderer)
    }

    fun resetItemTranslation(position: Int) {
        // Returns null when the row at that position is off-screen or not laid out, and then
        // nothing animates.
        val viewHolder = binding.recyclerView.findViewHolderForAdapterPosition(position)
        viewHolder?.itemView?.let { view ->
            view
                .animate()
                .withEndAction {
                    // Runs after the 200 ms slide to zero offset and rebinds every row.
                    historyAdapter.notifyDataSetChanged()
                }
                .translationX(0f)
                .setDuration(200)
                .start()
        }
    }
}
