/*
 * Hosts the discover screen. It inflates the binding, sets up a two-column prompt grid with quick
 * animations, and connects the view model's state and events to render functions. Each rendered
 * ChatMessageUiState property and each view event is passed to a new DiscoverEventHandler, chosen
 * by an index from 0 to 4. The view model's banner observer is paused in onPause and onDestroyView
 * and resumed in onResume. onCreateView must set binding before onViewCreated reads it with !!,
 * and onDestroyView clears it again.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.discover.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import bannerstate.BannerAdState
import databinding.DiscoverBinding
import app.discover.events.ChatMessageUiState
import app.discover.events.DiscoverEventHandler
import app.discover.events.PromptAdapter
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.bindViewEvents
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.buildStateRenderer
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.renderViewState
import homework.helper.math.solver.answers.essay.writer.ai.lib.app.update.InAppUpdateManagerImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import logging.Logger
import navigation.DiscoverNavigator
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.dpToPx

class DiscoverFragment : EdgeToEdgeFragment() {

    /**
     * Holds the binding only between onCreateView and onDestroyView, so the view tree can be
     * released while the fragment lives on.
     */
    var binding: DiscoverBinding? = null
    val viewModel by viewModel<DiscoverViewModel>()
    private val inAppUpdateManager: InAppUpdateManagerImpl = get()
    val navigator: DiscoverNavigator = get()

    /**
     * Each addRender pairs one ChatMessageUiState property with the function that draws it.
     */
    private val render = buildStateRenderer {
        addRender(ChatMessageUiState::promptsListItem, ::renderPrompts)
        addRender(ChatMessageUiState::isBannerAdLoading, ::renderBannerAddVisibility)
        addRender(ChatMessageUiState::bannerAdState, ::renderBannerAdState)
        addRender(ChatMessageUiState::noConnectionVisible, ::renderNoConnectionVisibility)
    }

    // The renders and the event handling are the kinds of DiscoverEventHandler.
    private fun onViewStateChanged(event: Any) = DiscoverEventHandler(this, 0)(event)

    /**
     * Every call builds a fresh handler with the index for this kind of render, so no handler
     * state carries over between calls.
     */
    private fun renderPrompts(items: List<Any>) = DiscoverEventHandler(this, 1)(items)

    private fun renderBannerAddVisibility(visible: Boolean) = DiscoverEventHandler(this, 2)(visible)

    private fun renderBannerAdState(state: BannerAdState) = DiscoverEventHandler(this, 3)(state)

    private fun renderNoConnectionVisibility(visible: Boolean) = DiscoverEventHandler(this, 4)(visible)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DiscoverBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.log(LogLevel.DEBUG)

        // The observer is paused before the view is torn down, so it is not left running without a
        // view.
        viewModel.bannerAdObserver.pause()
        // The view model outlives the view, so this flag stays false for any later view
        // recreation.
        viewModel.isFirstRun = false
        // Removing child views and detaching the adapter drops references to the old view tree
        // before binding is cleared.
        binding!!.container.removeAllViews()
        binding!!.promptsList.adapter = null
        binding = null
    }

    override fun onPause() {
        super.onPause()
        viewModel.bannerAdObserver.pause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.bannerAdObserver.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores view-model state before any views or observers are wired below.
        viewModel.onRestoreAfterRecreateView()
        val binding = binding!!

        binding.advertisement.setOnClickListener(BannerPlateClickListener(this))
        binding.promptsList.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.promptsList.adapter = PromptAdapter(
            onPromptClicked = viewModel::onPromptClicked
        )

        // The bottom padding is the dimension plus 16 dp in pixels. For example, 150 px at density
        // 2.0 gives 150 + 32 = 182 px. The other three sides keep their current padding.
        val extraPadding = binding.promptsList.resources.getDimensionPixelSize(2131165309) +
                binding.promptsList.resources.displayMetrics.dpToPx(16)
        binding.promptsList.setPadding(
            binding.promptsList.paddingLeft,
            binding.promptsList.paddingTop,
            binding.promptsList.paddingRight,
            extraPadding,
        )

        // All four animation kinds run for 150 ms.
        val itemAnimator = DefaultItemAnimator()
        itemAnimator.addDuration = 150
        itemAnimator.removeDuration = 150
        itemAnimator.moveDuration = 150
        itemAnimator.changeDuration = 150
        binding.promptsList.itemAnimator = itemAnimator

        binding.noConnection.setup()
        // Events are bound to viewLifecycleOwner, so they are tied to this view's lifetime rather
        // than the fragment's.
        viewModel.bindViewEvents(viewLifecycleOwner, ::onViewStateChanged)
        // Passes RESUMED as the minimum active state, matching the banner observer being resumed
        // in onResume.
        viewModel.renderViewState(viewLifecycleOwner, minActiveState = Lifecycle.State.RESUMED, stateRenderer = render)
    }
}
