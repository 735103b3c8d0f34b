package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import buttons.setIconText
import app.camera.ui.DialogConfigurer
import app.camera.ui.InsetsApplier
import click.ClickHandler
import databinding.ScanChatFragmentBinding
import decoration.SpacingItemDecoration
import app.dialog.DialogBuilder
import dimension.dpToPx
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.bindViewState
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.bindViewStateAt
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.createViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import homework.helper.math.solver.answers.essay.writer.ai.lib.dialog.AlertDialogFragment
import menu.ToolbarMenuProvider
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.chat.gpt.ChatInsertObserver
import app.chat.gpt.ChatScrollListener
import app.chat.gpt.GptScanChatFragmentArgs
import app.chat.gpt.ScanChatAdapter
import app.chat.gpt.ScanChatLazyProvider

internal class GptScanChatFragment : EdgeToEdgeFragment() {

    private var binding: ScanChatFragmentBinding? = null

    private val viewModel by viewModel<GptScanChatViewModel>(
        parameters = { parametersOf(navArgs.taskInput) }
    )

    private val navArgs by navArgs<GptScanChatFragmentArgs>()

    private val viewStateCollector = createViewStateHolder(GptScanChatCallback(this, 0))

    private val dividerDecoration by lazy(ScanChatLazyProvider(this, 1))

    private val scrollListener = ChatScrollListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the fragment as lifecycle owner removes this back callback when the fragment is
        // destroyed.
        this.activity?.onBackPressedDispatcher?.addCallback(this, GptScanChatBackCallback(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached here; the fragment manager adds it to the container.
        return ScanChatFragmentBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    /**
     * The list is released before the binding is cleared, so the RecyclerView drops the scroll
     * listener and the adapter. After this, any binding!! access throws until the view is created
     * again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding!!.items.removeOnScrollListener(scrollListener)
        binding!!.items.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        when (val taskInput = navArgs.taskInput) {
            is TaskInput.OpenAIInput -> {
                // Input sources with ordinal 0 or 1 get a close icon and a confirmation dialog on
                // close. Every other source gets a back arrow with no dialog.
                val (navigationIcon, showDeleteDialog) = when (taskInput.inputSource.ordinal) {
                    0, 1 -> R.drawable.ic_close to true
                    else -> R.drawable.ic_arrow_back to false
                }
                // The menu provider is tied to the view lifecycle, so it is removed with the view.
                binding!!.toolbar.addMenuProvider(
                    ToolbarMenuProvider(GptScanChatCallback(this, 1)),
                    viewLifecycleOwner
                )
                binding!!.toolbar.navigationIcon = ContextCompat.getDrawable(requireContext(), navigationIcon)
                binding!!.toolbar.setNavigationOnClickListener(
                    ClickHandler(GptScanChatCloseClickListener(this, showDeleteDialog))
                )
            }
            else -> {}
        }
        applyInsetsListener(null, InsetsApplier(binding!!, this, 1))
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
            chatAdapter.registerAdapterDataObserver(ChatInsertObserver(binding!!.items, this))
            binding!!.items.addOnScrollListener(scrollListener)
            // Saved scroll state is held back until the adapter has items, so an empty first list
            // cannot consume it.
            chatAdapter.stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

            rv.adapter = chatAdapter
            applyListPadding(rv)
            rv.addItemDecoration(dividerDecoration as SpacingItemDecoration)
            // Changed items rebind in place without the default crossfade.
            rv.itemAnimator = DefaultItemAnimator().apply { supportsChangeAnimations = false }
        }
        binding!!.buttonSolveAnotherTask.apply {
            val icon = ContextCompat.getDrawable(context, R.drawable.ic_another_task)
            icon?.setTint(ContextCompat.getColor(context, R.color.dark_icon_button_color))
            val title = getString(R.string.solve_another_task)
            // The icon sits on the start side in right-to-left layouts and on the end side
            // otherwise.
            val iconGravity = Gravity.START.takeIf { layoutDirection == View.LAYOUT_DIRECTION_RTL } ?: Gravity.END
            setIconText(this, icon, title, iconGravity)
            setOnClickListener(GptScanSolveAnotherClickListener(this@GptScanChatFragment))
        }
        viewModel.bindViewState(viewLifecycleOwner, GptScanChatCallback(this, 2))
        // The second binding is delivered only at the RESUMED state.
        viewModel.bindViewStateAt(viewLifecycleOwner, Lifecycle.State.RESUMED, viewStateCollector)
    }

    /**
     * Bottom padding is 8dp plus the offset dimen plus the button's bottom margin, using 0 when
     * the layout params carry no margins. For example, at 2x density with a 32px offset and a 16px
     * margin, this gives 16 + 32 + 16 = 64px.
     */
    private fun applyListPadding(rv: RecyclerView) {
        val defSpace = rv.resources.getDimensionPixelSize(R.dimen.scan_chat_list_bottom_offset)
        val buttonSpace =
            defSpace + ((binding!!.buttonSolveAnotherTask.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
        val additionallySpace = dpToPx(rv.context.resources.displayMetrics, 8) + buttonSpace

        rv.updatePadding(bottom = additionallySpace)
    }

    fun showAlertDialog(
        titleRes: Int,
        messageRes: Int,
        positiveButtonRes: Int,
        onPositiveClick: () -> Unit,
        onNegativeClick: () -> Unit,
    ) {
        val block = DialogConfigurer(this, titleRes, messageRes, positiveButtonRes, onPositiveClick, onNegativeClick, 1)
        val builder = DialogBuilder()
        block.invoke(builder)
        // The dialog is shown on the parent fragment manager under a fixed tag.
        AlertDialogFragment(builder).show(parentFragmentManager, "AlertDialogFragment")
    }
}
