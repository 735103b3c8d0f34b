/*
 * Runs a chat screen driven by GptChatViewModel. The view model gets the prompt from the
 * navigation arguments when the fragment is created, text from the input widget, and action clicks
 * from list items. The fragment draws the view state it sends back: whether the send button is
 * enabled, and the message list. It also reacts to one-shot events that clear or focus the input,
 * show errors, toasts or dialogs, open a limits page through HtmlRouter, or start an app review.
 * The back press, the toolbar icon and a dialog's positive button all close the chat through
 * onCloseChatScreen.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.play_billing.checkIfFragmentAttached
import databinding.ChatInputBinding
import decoration.ItemDecoration
import extensions.showError
import gptchat.GptChatFragmentArgs
import gptchat.GptChatViewState
import gptchat.ScanChatState
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.collectEvents
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.collectViewState
import homework.helper.math.solver.answers.essay.writer.ai.lib.alertdialog.AlertDialogBuilder
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import router.HtmlRouter
import viewstate.viewStateCollector

class GptChatFragment : Fragment(R.layout.chat_input) {

  private var _binding: ChatInputBinding? = null
  /**
   * Throws if read outside the time between onCreateView and onDestroyView, which is why the
   * collectors below are tied to viewLifecycleOwner.
   */
  private val binding get() = _binding!!

  private val viewModel: GptChatViewModel by viewModel()
  private val htmlRouter: HtmlRouter by inject()
  private val navArgs: GptChatFragmentArgs by navArgs()

  private val viewStateCollector = viewStateCollector {
    GptChatViewState::sendButtonEnabled.viewState { enabled ->
      binding.chatInput.setButtonEnabled(enabled)
    }
    GptChatViewState::items.viewState { items ->
      binding.recyclerView.run {
        val adapter = adapter as GptChatAdapter
        val old = adapter.currentList
        // Scroll only when the last message changed
        val scrollToEnd = old.lastOrNull() != items.lastOrNull()
        // The scroll runs in the commit callback because submitList diffs asynchronously, so
        // items.lastIndex may not be in the adapter yet when submitList returns.
        adapter.submitList(items) {
          if (scrollToEnd) scrollToPosition(items.lastIndex)
        }
      }
    }
  }

  /**
   * Lazy because resources need an attached context, and the same decoration instance is reused
   * each time the view is recreated.
   */
  private val itemDecoration by lazy {
    ItemDecoration(
      startOffset = resources.getDimensionPixelSize(R.dimen.margin_large),
      endOffset = resources.getDimensionPixelSize(2131100473)
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Enabled from the start and owned by this fragment, so while the fragment is started every
    // back press goes through the view model instead of popping the screen directly.
    activity?.onBackPressedDispatcher?.addCallback(
      this,
      object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
          viewModel.onCloseChatScreen {
            checkIfFragmentAttached {
              findNavController().j()
            }
          }
        }
      }
    )

    // Runs in onCreate, so the prompt is passed once for each fragment creation rather than on
    // every view recreation.
    viewModel.onScreenReady(navArgs.prompt)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    this._binding = ChatInputBinding.bind(inflater.inflate(R.layout.chat_input, container, false))
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    with(binding) {
      toolbar.navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_close)
      toolbar.setNavigationOnClickListener {
        closeChat()
      }
      title.text = navArgs.prompt.title

      chatInput.setOnSendClicked {
        viewModel.onTextEntered(it)
      }

      recyclerView.run {
        adapter = GptChatAdapter(lifecycle, viewModel::onActionClicked).apply {
          // Holds back restoring the saved scroll position until the asynchronously submitted list
          // actually has items.
          stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }
        addItemDecoration(itemDecoration)
        // With no item animator, list updates apply with no animation.
        itemAnimator = null
      }
    }
    viewModel.collectViewState(viewLifecycleOwner, viewStateCollector)
    viewModel.collectEvents(viewLifecycleOwner) {
      when (it) {
        is ScanChatState.ClearInputEvent -> {
          binding.chatInput.clear()
        }

        is ScanChatState.FocusInputEvent -> {
          binding.chatInput.focus()
        }

        is ScanChatState.ErrorEvent -> {
          requireContext().showError(getString(R.string.error_search_photo_description), it.message)
        }

        is ScanChatState.ToastEvent -> {
          Toast.makeText(requireContext(), it.message, Toast.LENGTH_LONG).show()
        }

        is ScanChatState.DialogEvent -> {
          AlertDialogBuilder(requireContext()).run {
            setTitle(it.title)
            setMessage(it.message)
            setPositiveButton(R.string.okay) { _, _ -> closeChat() }
            // The negative button only dismisses the dialog.
            setNegativeButton { _, _ -> }
            create()
          }.show()
        }

        is ScanChatState.RouterEvent -> {
          val router = htmlRouter
          router.navigate(this, HtmlRouterPlacement.Limits())
        }

        is ScanChatState.ReviewEvent -> {
          // The review flow needs the hosting activity, and the event's onFinished callback is
          // passed through unchanged.
          viewModel.onStartAppReview(requireActivity(), it.ratePlacement, it.onFinished)
        }

        else -> {}
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the binding so the destroyed view hierarchy is not kept alive while the fragment
    // itself still exists.
    _binding = null
  }

  /**
   * Follows the same close path as the back-press callback, so every way of leaving the screen
   * lets the view model run first.
   */
  private fun closeChat() {
    viewModel.onCloseChatScreen {
      checkIfFragmentAttached {
        findNavController().j()
      }
    }
  }

  companion object {
    const val DEFAULT_REQUEST_CODE = 0
  }
}
