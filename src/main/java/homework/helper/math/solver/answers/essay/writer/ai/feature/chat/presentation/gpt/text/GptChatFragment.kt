/*
 * Runs a chat screen that connects a view binding, a message list and a text input to
 * GptChatViewModel. The view model is built from the task input in the navigation arguments.
 * Sends, message actions and bookmark taps go to the view model in its own coroutine scope.
 * One-off events go through GptChatEventHandler, while state updates redraw only the ChatUiState
 * fields that changed. The binding exists only between onCreateView and onDestroyView.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import click.SafeClickListener
import databinding.FragmentGptChatBinding
import decoration.ChatItemDecoration
import app.dialog.DialogBuilder
import app.camera.ui.DialogConfigurer
import chat.messages.ChatMessage
import app.chat.events.ChatAdapter
import app.chat.events.GptChatFragmentArgs
import app.chat.events.ChatUiState
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.renderState
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.viewModelState
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.viewStateRenderer
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import homework.helper.math.solver.answers.essay.writer.ai.lib.dialog.AlertDialogFragment
import menu.GptChatMoreActionListener
import router.ChatRouter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import kotlinx.coroutines.launch

class GptChatFragment : EdgeToEdgeFragment() {

    /**
     * Resolved lazily on first access, which reads navArgs at that point, so the arguments must
     * already be attached to the fragment.
     */
    internal val viewModel: GptChatViewModel by viewModel { parametersOf(navArgs.taskInput) }
    private val chatResources: GptChatResources by inject()
    internal val router: ChatRouter by inject()
    private val navArgs: GptChatFragmentArgs by navArgs()
    /**
     * Cleared in onDestroyView, so callbacks that can fire later use safe calls instead of
     * binding!!.
     */
    internal var binding: FragmentGptChatBinding? = null
    /**
     * Each diff block runs only when its property differs from the last rendered state. For
     * example, a new bookmarkPair only invalidates the toolbar menu, so the menu is rebuilt.
     */
    private val viewStateDelegate = viewStateRenderer {
        diff(ChatUiState::sendButtonEnabled) { binding?.chatInput?.buttonEnabled = it }
        diff(ChatUiState::items) { (binding?.recyclerView?.adapter as? ChatAdapter)?.submitList(it) }
        diff(ChatUiState::nameChat) { binding?.toolbar?.title = it }
        diff(ChatUiState::bookmarkPair) { binding?.toolbar?.invalidateMenu() }
    }
    /**
     * One decoration instance per fragment, added to each newly created RecyclerView.
     */
    private val itemDecorationLazy = lazy {
        ChatItemDecoration(chatResources)
    }

    fun showAlertDialog(title: Int, message: Int, yes: Int, onYes: () -> Unit, onNo: () -> Unit) {
        // The configurer lambda fills a fresh DialogBuilder before it is wrapped in the dialog
        // fragment.
        val block: DialogBuilder.() -> Unit = DialogConfigurer(this, title, message, yes, onYes, onNo, 2)
        AlertDialogFragment(DialogBuilder().apply(block)).show(parentFragmentManager, "AlertDialogFragment")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the callback is removed when the
        // fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, GptChatBackCallback(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return FragmentGptChatBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only OpenAIInput gets the custom toolbar setup; any other input keeps the toolbar as
        // inflated.
        val taskInput = navArgs.taskInput as? TaskInput.OpenAIInput
        if (taskInput != null) {
            // Source ordinals 0 and 1 share one icon and enable the review flag on close; all
            // other sources use the second icon without review.
            val (icon, review) = when (taskInput.inputSource.ordinal) {
                0, 1 -> 2131231136 to true
                else -> 2131231118 to false
            }
            binding!!.toolbar.apply {
                // Tied to viewLifecycleOwner, so the provider is dropped when the view is
                // destroyed.
                addMenuProvider(GptChatMoreActionListener { viewModel.onBookmarkClicked() }, viewLifecycleOwner)
                navigationIcon = ContextCompat.getDrawable(requireContext(), icon)
                setNavigationOnClickListener(
                    SafeClickListener(GptChatCloseListener(showReview = review, fragment = this@GptChatFragment))
                )
            }
            // The value is not used; only the cast is performed.
            viewModel.currentState.bookmarkPair.second as Boolean
        }
        applyInsetsListener(null) { _, insets ->
            binding?.chatInput?.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            insets
        }
        with(binding!!) {
            // Each action runs in the view model scope, so it outlives this view. A message that
            // is not a ChatMessage would fail the cast there.
            val adapter = ChatAdapter { action, message -> viewModel.viewModelScope.launch { viewModel.onActionClicked(action, message as ChatMessage) } }
            recyclerView.apply {
                this.adapter = adapter
                addItemDecoration(itemDecorationLazy.value)
                itemAnimator = null
                // Returning false leaves the event to the RecyclerView, so scrolling still works
                // while lifting a finger clears input focus.
                setOnTouchListener { _, motionEvent ->
                    if (motionEvent.action == MotionEvent.ACTION_UP) {
                        chatInput.clearFocus()
                    }

                    false
                }
            }
        }
        binding!!.chatInput.onSendClicked = { viewModel.viewModelScope.launch { viewModel.onTextEntered(it) } }
        viewModel.viewModelState(viewLifecycleOwner, GptChatEventHandler(this))
        // Rendering applies only while the view is at least RESUMED, after the adapter and input
        // are set up above.
        viewModel.renderState(viewLifecycleOwner, Lifecycle.State.RESUMED, viewStateDelegate)
    }
}
