/*
 * Hosts a chat screen that shows the answer to a scanned task, reached with navigation args that
 * carry the request, the prompt and the origin. The view model is built from the request and
 * receives the prompt once, in onCreate. State updates feed the message list and the retry button,
 * and one-off events are dispatched to snackbars, dialogs, routes, clipboard and share. Back
 * presses from both the system and the toolbar go to the view model first, which decides whether
 * navigation runs.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import chatcontract.CopyTextEffect
import chatcontract.ShareTextEffect
import databinding.ScanChatBinding
import decoration.SpacingItemDecoration
import extensions.alertDialog
import extensions.checkIfFragmentAttached
import extensions.copyToClipboard
import extensions.dp
import extensions.screenSize
import extensions.setIcon
import extensions.showMessage
import extensions.showSnackbar
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.R as IR
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.observeEvents
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.observeState
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.viewStateObserver
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement
import mathchat.ChatAdapterDataObserver
import results.setFragmentResultsListener
import router.ChatRouter
import scanchat.ScanChatAdapter
import scanchat.ScanChatState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ScanChatFragment : Fragment(R.layout.scan_chat) {

    /**
     * The factory reads navArgs.request, so the view model can only be created once the fragment
     * has its arguments.
     */
    private val viewModel by viewModel<ScanChatViewModel> { parametersOf(navArgs.request) }

    private val dependency by inject<ChatRouter>()

    private val navArgs by navArgs<ScanChatArgs>()

    /**
     * Casts the adapter without checking, so state must only be observed after onViewCreated
     * installs a ScanChatAdapter.
     */
    private val render = viewStateObserver<ScanChatState> {
        ScanChatState::items.bind { items -> (binding.recyclerView.adapter as ScanChatAdapter).submit(items) }
        ScanChatState::showSolveAnother.bind {
            binding.buttonSolveAnotherTask.isVisible = it
        }
    }

    private val itemDecoration by lazy {
        SpacingItemDecoration(
            resources.getDimensionPixelSize(R.dimen.chat_spacing_16),
            resources.getDimensionPixelSize(R.dimen.chat_spacing_24)
        )
    }

    private var _binding: ScanChatBinding? = null
    /**
     * Throws outside the window between onCreateView and onDestroyView; callbacks that outlive the
     * view must not touch it.
     */
    private val binding: ScanChatBinding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because the fragment is passed as the lifecycle owner, the dispatcher only keeps this
        // callback enabled while the fragment is started. The view model may run the lambda later,
        // so the attachment check guards popBackStack after detach.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onBackPressed {
                    checkIfFragmentAttached {
                        findNavController().popBackStack()
                    }
                }
            }
        })

        // Runs in onCreate rather than onViewCreated, so the prompt is sent once per fragment
        // instance, not again when the view is rebuilt.
        viewModel.onScreenReady(prompt = navArgs.prompt)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ScanChatBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter before dropping the binding lets the RecyclerView release its
        // adapter and view holders with the old view.
        binding.recyclerView.adapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            toolbar.apply {
                navigationIcon = ContextCompat.getDrawable(requireContext(), IR.drawable.ic_arrow_back)

                // Unlike system back, which pops one screen, this route returns all the way to the
                // home destination.
                setNavigationOnClickListener {
                    viewModel.onBackPressed {
                        // Passing false for inclusive keeps the home destination and pops only
                        // the screens above it.
                        findNavController().popBackStack(R.id.homeFragment, false)
                    }
                }
            }

            // Line breaks are flattened so a multi-line prompt title fits the single toolbar
            // title.
            title.text = navArgs.prompt.title.replace("\n", " ")

            buttonSolveAnotherTask.setIcon(
                text = getString(IR.string.try_again),
                icon = ContextCompat.getDrawable(buttonSolveAnotherTask.context, IR.drawable.ic_camera)
                    ?.apply {
                        // getDrawable may return null, so the tint is applied only when a drawable
                        // is found.
                        setTint(ContextCompat.getColor(buttonSolveAnotherTask.context, IR.color.accent))
                    }

            )
            buttonSolveAnotherTask.setOnClickListener {
                viewModel.onTryAgain()
            }

            recyclerView.apply {
                adapter = ScanChatAdapter(
                    onRequestReady = { viewModel.onUserRequestReady() },
                    onActionClicked = { item, type ->
                        viewModel.onActionClicked(item, type)
                    },
                    onLikeClicked = { item ->
                        viewModel.onLikeClicked(item)
                    },
                    onDislikeClicked = { item ->
                        viewModel.onDislikeClicked(item)
                    },
                ).also { chatAdapter ->
                    chatAdapter.registerAdapterDataObserver(ChatAdapterDataObserver(this, this@ScanChatFragment, 0))
                    // Saved scroll state is held back until the adapter has items, so restoring
                    // does not land on an empty list.
                    chatAdapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
                }

                // Keep the last items visible above the area below the guideline
                val guidePercent = (guideline.layoutParams as ConstraintLayout.LayoutParams).guidePercent
                // The padding equals the screen share below the guideline, e.g. a guidePercent of
                // 0.75 on a 2000 px screen gives 0.25 × 2000 = 500 px, plus 8 dp.
                val bottomPadding = ((1 - guidePercent) * requireContext().screenSize.height).toInt()
                updatePadding(bottom = bottomPadding + 8.dp)

                addItemDecoration(itemDecoration)
                // With no item animator, items the view model updates are redrawn at once instead
                // of cross-fading.
                itemAnimator = null
            }

            // Only the dislike-result key is handled; a bundle without that boolean counts as
            // false.
            setFragmentResultsListener { s, bundle ->
                when (s) {
                    "DislikeOptionRootFragment.Args.DislikeSuccessful" -> {
                        val value = bundle.getBoolean(s, false)
                        viewModel.onDislikeOptionSuccess(value)
                    }
                }
            }
        }

        // Observing starts only after the adapter exists, which the render cast at the top depends
        // on.
        viewModel.observeState(viewLifecycleOwner, render)

        // Screen-specific events go to handleEvent, while copy and share effects are handled here.
        // Share opens the system chooser with plain text and no chooser title.
        viewModel.observeEvents(viewLifecycleOwner) {
            when (it) {
                is ScanChatEvent -> handleEvent(it)
                is CopyTextEffect -> requireContext().copyToClipboard(getString(R.string.scan_chat_bot_title), it.text)
                is ShareTextEffect -> startActivity(
                    Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, it.text), null)
                )
            }
        }
    }

    /**
     * Each branch maps a view-model event to UI or navigation; the view model is notified again
     * only for the dialog's OK button and the app review.
     */
    private fun handleEvent(event: ScanChatEvent) {
        when (event) {
            is ScanChatEvent.ShowErrorSnackbar -> {
                requireContext().showSnackbar(
                    title = getString(IR.string.generation_error),
                    message = event.message
                )
            }

            is ScanChatEvent.ShowMessage -> requireContext().showMessage(event.message)

            is ScanChatEvent.ShowAlertDialog ->
                with(event) {
                    requireContext().alertDialog {
                        title(titleRes)
                        message(event.message)
                        positiveButton(IR.string.ok) { viewModel.onAlertDialogPositiveClicked() }
                        // Cancelling only closes the dialog; the view model hears nothing unless
                        // OK is pressed.
                        onCancelListener { dialog -> dialog.dismiss() }
                    }
                }

            is ScanChatEvent.NavigateToSolve -> dependency.openDislikeOptions(
                fragment = this,
                solutionId = "",
                taskType = event.taskType
            )

            is ScanChatEvent.ShowBackConfirmation -> {
                // The origin picks the root screen that opened this chat; the when has one branch
                // for each ScanChatOrigin value.
                val destinationId = when (navArgs.type) {
                    ScanChatOrigin.Generation -> R.id.generateEssayRootFragment
                    ScanChatOrigin.SolveGeneration -> R.id.solveTaskRootFragment
                }

                checkIfFragmentAttached {
                    // inclusive = true also removes that root screen, so the user leaves both the
                    // chat and the screen it started from.
                    findNavController().popBackStack(destinationId, true)
                }
            }

            is ScanChatEvent.NavigateToLimits -> dependency.openLimitsPaywall(
                fragment = this,
                placement = HtmlRouterPlacement.Limits(),
            )

            is ScanChatEvent.ShowToast -> Toast.makeText(requireContext(), event.message, Toast.LENGTH_LONG)
                .show()

            is ScanChatEvent.ShowAppReview -> viewModel.onStartAppReview(requireActivity(), event.ratePlacement, event.onDismiss)
        }
    }
}
