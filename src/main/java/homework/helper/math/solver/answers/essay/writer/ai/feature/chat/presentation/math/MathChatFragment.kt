/*
 * Shows a math solution as a chat-style list: the task from the navigation arguments is handed to
 * the view model when it is created, and the solution is passed to onScreenReady. The fragment
 * then draws the view model's state into a RecyclerView, a progress bar and a "solve another task"
 * button. Taps on list items go back to view-model methods that are handed to the adapter as
 * function references. One-off events from the view model become dialogs, toasts, clipboard
 * copies, back navigation, sharing, reviews or router screens. The binding exists only between
 * onCreateView and onDestroyView, and state and events are observed with viewLifecycleOwner, so
 * all view work stops with the view.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView.Adapter.StateRestorationPolicy
import androidx.recyclerview.widget.SimpleItemAnimator
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.overlay.BalloonOverlayAnimation
import databinding.FragmentMathChatBinding
import homework.helper.math.solver.answers.essay.writer.ai.R
import decoration.ChatDividerDecoration
import decoration.TopSpaceItemDecoration
import extensions.checkIfFragmentAttached
import extensions.copyToClipboard
import extensions.dp
import extensions.hideKeyboard
import extensions.openUrl
import extensions.screenSize
import extensions.sharePhotoViaFileProvider
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.observeEvents
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.observeState
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.viewStateObserver
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math.adapter.MathChatAdapter
import homework.helper.math.solver.answers.essay.writer.ai.lib.alertdialog.AlertDialogBuilder
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.task.TaskSolverData
import mathchat.ChatAdapterDataObserver
import mathchat.MathChatEvent
import mathchat.MathChatFragmentArgs
import mathchat.MathChatState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import results.setFragmentResultsListener
import router.ChatRouter
import views.setTextWithDrawable

class MathChatFragment : Fragment(R.layout.fragment_math_chat) {
    private var _binding: FragmentMathChatBinding? = null
    /**
     * Throws a NullPointerException when read before onCreateView or after onDestroyView, so the
     * render lambdas and click listeners must only run while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * Created lazily on first use, which is the onScreenReady call in onCreate. The task argument
     * must be a TaskSolverData.WolframSolverData, or the cast throws a ClassCastException at that
     * point.
     */
    private val viewModel by viewModel<MathChatViewModel> {
        parametersOf(
            args.task as TaskSolverData.WolframSolverData,
        )
    }
    private val router by inject<ChatRouter>()
    private val args by navArgs<MathChatFragmentArgs>()
    /**
     * Each bind maps one state property onto one view. The items binding casts the list's adapter
     * to MathChatAdapter, so observeState must only start after onViewCreated has set that
     * adapter.
     */
    private val render = viewStateObserver<MathChatState> {
        MathChatState::items.bind { items ->
            (binding.recyclerView.adapter as MathChatAdapter).submitList(items)
        }
        MathChatState::isSolveTaskButtonVisible.bind { isVisible ->
            binding.buttonSolveAnotherTask.isVisible = isVisible
        }
        MathChatState::progressScreen.bind { isVisible ->
            binding.progressBar.isVisible = isVisible
        }
    }
    /**
     * These are built once per fragment instance and added again to each new RecyclerView in
     * onViewCreated. Each one adds top space above items of the given layout: 24 dp above ad and
     * pod-block items, 16 dp above the rest.
     */
    private val itemTopDecorations by lazy {
        listOf(
            TopSpaceItemDecoration(16.dp, R.layout.item_chat_user_request),
            TopSpaceItemDecoration(16.dp, R.layout.item_math_chat_solution),
            TopSpaceItemDecoration(16.dp, R.layout.item_math_chat_expandable),
            TopSpaceItemDecoration(24.dp, R.layout.item_math_chat_ad),
            TopSpaceItemDecoration(24.dp, R.layout.item_math_chat_pod_bloc),
            TopSpaceItemDecoration(16.dp, R.layout.item_math_chat_progress),
        )
    }
    /**
     * Uses requireContext, so it must first be read while the fragment is attached, which
     * onViewCreated guarantees. If the drawable cannot be loaded the value is null and no divider
     * is added.
     */
    private val dividerItemDecoration by lazy {
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.decorator_chat_list_horizontal,
        )?.let { ChatDividerDecoration(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to the fragment's lifecycle, so the callback is removed when the fragment is
        // destroyed. System back pops only this entry, while the toolbar arrow pops through
        // the camera screen (cameraFragment).
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The keyboard is hidden first, then the view model may ask for a store review
                    // before the close. The attach check is repeated because the fragment may have
                    // been detached by the time the callback runs.
                    hideKeyboard {
                        viewModel.onCloseChatScreen {
                            checkIfFragmentAttached {
                                findNavController().popBackStack()
                            }
                        }
                    }
                }
            },
        )
        // Called from onCreate rather than onViewCreated, so the solution is delivered once per
        // fragment creation and not again when only the view is rebuilt, for example after
        // returning from another screen.
        viewModel.onScreenReady(
            mathSolution = args.solution,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentMathChatBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.apply {
            navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_back)
            setNavigationOnClickListener {
                hideKeyboard {
                    viewModel.onCloseChatScreen {
                        checkIfFragmentAttached {
                            // Inclusive, so the camera screen is removed as well and the user lands
                            // on the screen below it; with no camera screen below, nothing is popped.
                            findNavController().popBackStack(R.id.cameraFragment, true)
                        }
                    }
                }
            }
        }
        // Newlines become spaces so that a multi-line solution title reads as one line in the
        // toolbar.
        binding.title.text = args.solution.title.replace("\n", " ")

        // The add icon is tinted black to match the button text; it is null if the drawable cannot
        // be loaded.
        val buttonSolveMoreDrawable = ContextCompat.getDrawable(binding.buttonSolveAnotherTask.context, R.drawable.ic_add)?.apply {
            setTint(ContextCompat.getColor(binding.buttonSolveAnotherTask.context, R.color.black))
        }

        binding.buttonSolveAnotherTask.setTextWithDrawable(
            getString(R.string.chat_solve_another_task),
            buttonSolveMoreDrawable,
            0,
            1
        )
        binding.buttonSolveAnotherTask.setOnClickListener {
            viewModel.onTryAgain()
        }

        // Every item callback is a view-model method reference, so taps in the list reach the view
        // model directly. The view lifecycle scope is cancelled when the view is destroyed, and
        // any coroutine the adapter starts in it is cancelled with it.
        val mathChatAdapter = MathChatAdapter(
            viewLifecycleOwner.lifecycleScope,
            viewModel::onShowHint,
            viewModel::onExpandableClick,
            viewModel::onStepByStepClick,
            viewModel::onLikeClicked,
            viewModel::onDislikeClicked,
            viewModel::onActionClicked,
            viewModel::onUserRequestReady,
        )

        binding.recyclerView.run {
            // The data observer is registered before the adapter is attached, so it sees the very
            // first submitList.
            mathChatAdapter.registerAdapterDataObserver(
                ChatAdapterDataObserver(this, this@MathChatFragment, 0)
            )
            // With PREVENT_WHEN_EMPTY, a saved scroll position is not applied until the adapter
            // has items. The position is therefore restored after the first non-empty list
            // arrives, not against an empty list.
            mathChatAdapter.stateRestorationPolicy = StateRestorationPolicy.PREVENT_WHEN_EMPTY
            this.adapter = mathChatAdapter
            // The list ends above the guideline, so the bottom padding covers the screen part below it.
            val paddingLayoutParams = (binding.guideline.layoutParams as ConstraintLayout.LayoutParams)
            val guidePercent = paddingLayoutParams.guidePercent
            // For example, a guidePercent of 0.8 on a 2000 px tall screen gives (1 - 0.8) * 2000 =
            // 400 px. The bottom padding is then 8.dp + 400.
            val marginTop = (1 - guidePercent) * requireContext().screenSize.height
            val paddingBottom = 8.dp + marginTop.toInt()
            setPadding(paddingLeft,
                paddingTop, paddingRight, paddingBottom)
            itemTopDecorations.forEach { itemDecoration ->
                addItemDecoration(itemDecoration)
            }
            dividerItemDecoration?.let { addItemDecoration(it) }
            // Change animations are turned off, so items updated by submitList are redrawn in
            // place without a cross-fade. The cast assumes the list still uses a
            // SimpleItemAnimator, such as the default one.
            isNestedScrollingEnabled = false
            (this.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                false
        }

        // Only the dislike result key is handled, and any other key is ignored. The Boolean is
        // read under the same key as the request key and is false when absent.
        setFragmentResultsListener { requestKey, bundleResult ->
            when (requestKey) {
                "DislikeOptionRootFragment.Args.DislikeSuccessful" -> {
                    viewModel.onDislikeOptionSuccess(
                        dislikeSuccessful = bundleResult.getBoolean(requestKey, false)
                    )
                }
            }
        }

        // Starts after the adapter is set, so the cast inside render succeeds.
        viewModel.observeState(viewLifecycleOwner, render)

        viewModel.observeEvents(viewLifecycleOwner) {
            when (it) {
                is MathChatEvent.ShowErrorDialog -> {
                    // The positive button calls onTryAgain, the same handler as the
                    // solve-another-task button. The cancel listener is empty, so dismissing the
                    // dialog only closes it.
                    AlertDialogBuilder(requireContext()).apply {
                        setTitle(it.title)
                        setMessage(it.message)
                        setPositiveButton(R.string.try_again) { viewModel.onTryAgain() }
                        setCancelListener {}
                    }.create().show()
                }

                is MathChatEvent.CopyText -> {
                    requireContext().copyToClipboard(
                        getString(R.string.chat_feedback_copied),
                        it.text,
                    )
                }

                is MathChatEvent.NavigateBack -> {
                    // The when covers both GoBackScreen values. With History as the source, the
                    // pop removes HistoryFragment and everything above it, inclusive.
                    val recyclerViewId = when (args.source) {
                        GoBackScreen.OnboardingHistory -> R.id.OnboardingHistoryFragment_MVI
                        GoBackScreen.History -> R.id.HistoryFragment
                    }
                    checkIfFragmentAttached {
                        findNavController().popBackStack(
                            destinationId = recyclerViewId,
                            inclusive = true,
                        )
                    }
                }

                is MathChatEvent.ShowToast -> {
                    Toast.makeText(requireContext(), it.message, Toast.LENGTH_LONG).show()
                }

                is MathChatEvent.OpenUrl -> requireContext().openUrl(it.url)
                is MathChatEvent.ShowHint -> showHintBalloon(anchor = it.anchor)
                is MathChatEvent.ShareFile -> requireContext().sharePhotoViaFileProvider(it.uri)
                is MathChatEvent.StartAppReview -> {
                    // The review flow needs an Activity. The event's onComplete is passed straight
                    // through, so the view model decides what happens after the review.
                    viewModel.onStartAppReview(
                        requireActivity(),
                        it.ratePlacement,
                        it.onComplete
                    )
                }

                is MathChatEvent.OpenLimitsPaywall -> {
                    // The limits paywall opens through the router with a Limits placement, with
                    // this fragment as the host.
                    router.openLimitsPaywall(
                        fragment = this,
                        placement = HtmlRouterPlacement.Limits(),
                    )
                }

                is MathChatEvent.OpenDislikeOptions -> {
                    // The solution id and task type from the event tell the dislike screen which
                    // answer is being rated. Its outcome returns through the fragment result
                    // listener above.
                    router.openDislikeOptions(
                        fragment = this,
                        solutionId = it.solutionId,
                        taskType = it.taskType,
                    )
                }
            }
        }
    }

    /**
     * The balloon is tied to viewLifecycleOwner, so it is dismissed when the view is destroyed. It
     * spans 85% of the width, dims the screen with an overlay, ignores touches outside it and
     * points its bottom arrow at the anchor.
     */
    private fun showHintBalloon(anchor: View) {
        val balloon = Balloon.Builder(requireContext())
            .setArrowSize(10)
            .setArrowOrientation(ArrowOrientation.BOTTOM)
            .setWidthRatio(0.85f)
            .setCornerRadius(12f)
            .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            .setIsVisibleOverlay(true)
            .setOverlayColorResource(R.color.hint_overlay)
            .setBalloonOverlayAnimation(BalloonOverlayAnimation.FADE)
            .setDismissWhenTouchOutside(false)
            .setText(getString(R.string.chat_hint))
            .setTextColor(Color.BLACK)
            .setTextTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.DEFAULT_BOLD.style))
            .setTextSize(16f)
            .setPadding(16)
            .setMarginHorizontal(24)
            .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
            .setBalloonAnimation(BalloonAnimation.OVERSHOOT)
            .setLifecycleOwner(viewLifecycleOwner)
            .build()
        // Placed above the anchor to match the bottom-facing arrow.
        balloon.showAlignTop(anchor)
    }
}
