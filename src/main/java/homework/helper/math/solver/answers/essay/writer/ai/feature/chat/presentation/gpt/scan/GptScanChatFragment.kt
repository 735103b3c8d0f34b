/*
 * Shows the chat for a task passed in the navigation arguments. The view model is built from that
 * task input; its state fills the list and toggles the solve-another-task button, and its one-off
 * events open screens, dialogs and the in-app review. The fragment itself only forwards clicks
 * from the list, toolbar, button and back press to the view model through small listener and
 * callback classes. Every view access goes through a binding that lives from onCreateView to
 * onDestroyView, so state and events are observed with the view lifecycle owner.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import buttons.setIconText
import databinding.ScanChatFragmentBinding
import decoration.SpacingItemDecoration
import dimens.DimensionUtils
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.observeEvents
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.observeState
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.viewStateObserver
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.chat.gpt.ChatStateUpdate
import app.chat.gpt.GptScanChatFragmentArgs
import app.chat.gpt.NavigateToSnBanner
import app.chat.gpt.RatePlacementRequest
import app.chat.gpt.PaywallState
import app.chat.gpt.ScanChatAdapter
import chatstate.ShowInAppReviewEvent
import errors.NoRewardCause
import homework.helper.math.solver.answers.essay.writer.ai.feature.rate.presentation.RateDialogFragment

internal class GptScanChatFragment : EdgeToEdgeFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below relies on being
     * called in that window.
     */
    private var binding: ScanChatFragmentBinding? = null

    /**
     * The task input is read from the navigation arguments when the view model is first created,
     * and passed to it as a Koin parameter.
     */
    val viewModel by viewModel<GptScanChatViewModel>(
        parameters = { parametersOf(navArgs.taskInput) }
    )

    private val navArgs by navArgs<GptScanChatFragmentArgs>()

    /**
     * Each bound property pushes its new value straight into the views, so this collector must
     * only receive state while the view exists.
     */
    private val viewStateCollector = viewStateObserver<PaywallState> {
        PaywallState::items.bind { (binding!!.items.adapter as ScanChatAdapter).submitList(it) }
        PaywallState::isSolveTaskButtonVisible.bind { binding!!.buttonSolveAnotherTask.isVisible = it }
    }

    /**
     * Lazy because resources can't be read until the fragment is attached.
     */
    private val dividerDecoration by lazy {
        SpacingItemDecoration(
            resources.getDimensionPixelSize(R.dimen.chat_spacing_16),
            resources.getDimensionPixelSize(R.dimen.chat_spacing_24)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back goes through the view model's close flow while this fragment is started.
        activity?.onBackPressedDispatcher?.addCallback(this, GptScanChatBackCallback(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the root view to the container
        // itself.
        return ScanChatFragmentBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    /**
     * The list is released before the binding is cleared, so the RecyclerView drops the adapter. After this, any binding!! access throws until the view is created
     * again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding!!.items.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only an OpenAIInput sets up the toolbar; any other input keeps the layout's own icon and
        // has no navigation click handler set here.
        when (val taskInput = navArgs.taskInput) {
            is TaskInput.OpenAIInput -> {
                // Depends on enum declaration order: the first two input sources (ordinals 0 and
                // 1) get the close icon and a delete dialog on close, and every later one gets the
                // back arrow without it. Reordering the enum changes this mapping.
                val (navigationIcon, showDeleteDialog) = when (taskInput.inputSource.ordinal) {
                    0, 1 -> R.drawable.ic_close to true
                    else -> R.drawable.ic_arrow_back to false
                }
                binding!!.toolbar.navigationIcon = ContextCompat.getDrawable(requireContext(), navigationIcon)
                binding!!.toolbar.setNavigationOnClickListener(GptScanChatCloseClickListener(this, showDeleteDialog))
            }
            else -> {}
        }
        // The toolbar sits below the status bar and the button above the navigation bar.
        applyInsetsListener(null) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding!!.toolbar.updatePadding(top = bars.top)
            binding!!.buttonSolveAnotherTask.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = bars.bottom + DimensionUtils.dpToPx(resources.displayMetrics, 16)
            }
            // Insets are returned as they came in, so other views still receive them.
            insets
        }
        binding!!.items.also { rv ->
            val chatAdapter = ScanChatAdapter(
                onActionClick = { chatItem, actionType ->
                    viewModel.onActionClicked(chatItem, actionType)
                },
                onItemClick = { chatItem ->
                    viewModel.onItemClicked(chatItem)
                },
                onUserRequestReady = {
                    viewModel.onUserRequestReady()
                }
            )
            // The restored scroll position is held back until the adapter has items, so an empty
            // list after recreation doesn't use up the saved state.
            chatAdapter.stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

            rv.adapter = chatAdapter
            applyListPadding(rv)
            rv.addItemDecoration(dividerDecoration)
            // Turning off change animations lets updated messages rebind in place instead of
            // cross-fading.
            rv.itemAnimator = DefaultItemAnimator().apply { supportsChangeAnimations = false }
        }
        binding!!.buttonSolveAnotherTask.apply {
            val icon = ContextCompat.getDrawable(context, R.drawable.ic_another_task)
            icon?.setTint(ContextCompat.getColor(context, R.color.dark_icon_button_color))
            val title = getString(R.string.solve_another_task)
            // In Android's relative gravity, START under right-to-left and END under left-to-right
            // both name the right-hand edge.
            val iconGravity = Gravity.START.takeIf { layoutDirection == View.LAYOUT_DIRECTION_RTL } ?: Gravity.END
            setIconText(this, icon, title, iconGravity)
            setOnClickListener(GptScanSolveAnotherClickListener(this@GptScanChatFragment))
        }
        viewModel.observeEvents(viewLifecycleOwner) { event ->
            when (event) {
                // The paywall's answer (a rewarded ad to watch) comes back under this key.
                is NavigateToSnBanner -> {
                    // Every NavigateToSnBanner is also a NavDirections, so this branch has to come
                    // before the general one. The result listener is registered before navigating
                    // so that it is in place when the paywall returns.
                    setFragmentResultListener("SnBannerFragment.RequestKey.Subscription", GptScanFragmentResultListener(this, 0))
                    findNavController().navigate(event)
                }
                // Solve another task: the camera or the paywall, as the view model decides.
                is NavDirections -> findNavController().navigate(event)
                // Rate starts the review, a cancel only counts the prompt as shown, and "not now"
                // counts it and goes on with the action that waited on it (the close, say).
                is RatePlacementRequest -> RateDialogFragment().apply {
                    onRateCallback = { GptScanAppReviewCallback(this@GptScanChatFragment, event, 0)(requireContext()) }
                    onCancelCallback = { GptScanAppReviewCallback(this@GptScanChatFragment, event, 1)(requireContext()) }
                    onNotNowCallback = { GptScanAppReviewCallback(this@GptScanChatFragment, event, 2)(requireContext()) }
                }.show(parentFragmentManager, "RateDialogFragment")
                is ShowInAppReviewEvent -> viewModel.onStartAppReview(requireActivity(), event.ratePlacement, event.onReviewFinished)
                // The rewarded ad gave no request: closed before its reward, or no ad to show (as
                // the camera tells them).
                is ChatStateUpdate -> if (event.appError is NoRewardCause) {
                    // Both dialogs only inform the user; their button callbacks do nothing.
                    showAlertDialog(R.string.no_reward_title, R.string.no_reward_message, R.string.no_reward_confirm, {}, {})
                } else {
                    showAlertDialog(R.string.error_no_internet_title, R.string.error_no_internet_message, R.string.error_no_internet_confirm, {}, {})
                }
            }
        }
        // State is observed last, after the adapter exists, because the items binding casts the
        // adapter to ScanChatAdapter.
        viewModel.observeState(viewLifecycleOwner, viewStateCollector)
    }

    private fun applyListPadding(rv: RecyclerView) {
        // Reads the button's margin once, when called; the insets listener updates the margin
        // later but doesn't recompute this padding.
        val defSpace = rv.resources.getDimensionPixelSize(R.dimen.scan_chat_list_bottom_offset)
        val buttonSpace =
            defSpace + ((binding!!.buttonSolveAnotherTask.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
        // The padding is the list offset plus the button's bottom margin plus 8 dp. For example, a
        // 40 px offset with a 48 px margin at density 2 (8 dp = 16 px) gives 104 px.
        val additionallySpace = DimensionUtils.dpToPx(rv.context.resources.displayMetrics, 8) + buttonSpace

        rv.updatePadding(bottom = additionallySpace)
    }
}
