/*
 * Dispatches chat screen work on a mode fixed at construction, and casts the untyped argument to a
 * render queue, a bookmark flag or a chat event to match that mode, so a wrong pairing fails with
 * a ClassCastException. Render setup binds view-state properties to fragment render callbacks.
 * Each event becomes view changes, a dialog, router navigation or a view-model call. Handlers that
 * touch views read the fragment binding with !!, so they must run only while the fragment's view
 * exists.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import compat.ContextResources
import errors.NetworkError
import errors.QuotaError
import errors.ServerError
import app.chat.events.ChatEvent
import events.ClearInputEvent
import app.chat.events.CopyActionEvent
import events.FocusInputEvent
import events.GptRenderCallback
import events.HideKeyboardEvent
import events.NavigateToSubscriptionEvent
import events.OpenDislikeOptionsEvent
import events.RateDialogCallback
import app.chat.events.ShareActionEvent
import app.chat.events.ShowCustomRateEvent
import app.chat.events.ShowErrorEvent
import events.ShowSnackbarEvent
import events.StartAppReviewEvent
import homework.helper.math.solver.answers.essay.writer.ai.feature.rate.presentation.RateDialogFragment
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement
import layout.AnchoredLayoutParams
import logging.Logger2
import render.RenderQueue
import results.FragmentResults
import snackbar.MessageBar
import tasks.ChatInputFocusRunnable
import utils.DimensionUtils

/**
 * Chat screen collaborators: [mode] 0 sets up the state renderer, 1 handles the bookmark toggle,
 * any other value handles one-shot chat events.
 */
internal class GptChatEventHandler(
    private val fragment: GptChatFragment,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> {
                val renderQueue = arg as RenderQueue
                // Callback indices follow the property order: messages 0, input 1, bookmark 2 and
                // loading 3. GptRenderCallback gets only the fragment and an index, so each
                // property must stay paired with its index.
                renderQueue.addRender(GptChatViewState::messages, GptRenderCallback(fragment, 0))
                renderQueue.addRender(GptChatViewState::input, GptRenderCallback(fragment, 1))
                renderQueue.addRender(GptChatViewState::bookmark, GptRenderCallback(fragment, 2))
                renderQueue.addRender(GptChatViewState::loading, GptRenderCallback(fragment, 3))
            }
            1 -> {
                val isBookmarked = arg as Boolean
                Logger2.isEnabled(LogLevel.DEBUG)
                fragment.viewModel.onBookmarksClicked(isBookmarked)
            }
            else -> when (val event = arg as ChatEvent) {
                is ClearInputEvent -> {
                    val binding = fragment.binding!!
                    // Null text empties the field, and because it goes through setText, text
                    // watchers on the field see the change.
                    binding.chatInput.binding.inputEditText.setText(null)
                }
                is FocusInputEvent -> {
                    val binding = fragment.binding!!
                    val chatInput = binding.chatInput
                    // Focus is requested at once, and ChatInputFocusRunnable is posted so that its
                    // work runs on the UI thread after whatever is already queued there.
                    chatInput.binding.inputEditText.requestFocus()
                    chatInput.post(ChatInputFocusRunnable(chatInput, 28))
                }
                is HideKeyboardEvent -> {
                    val binding = fragment.binding!!
                    val chatInput = binding.chatInput
                    val inputBinding = chatInput.binding
                    // Focus is cleared first so the field does not stay focused once the keyboard
                    // is gone.
                    inputBinding.inputEditText.clearFocus()
                    val context = chatInput.context
                    val inputEditText = inputBinding.inputEditText
                    DimensionUtils.hideKeyboard(context, inputEditText)
                }
                is CopyActionEvent -> {
                    val context = fragment.requireContext()
                    val label = fragment.getString(2132017236)
                    DimensionUtils.copyToClipboard(context, label, event.text)
                }
                is ShowSnackbarEvent -> {
                    val binding = fragment.binding!!
                    val root = binding.root
                    val message = event.message
                    val snackbar = MessageBar.make(root, message, -1)
                    val layout = snackbar.view
                    layout.background = ContextResources.getDrawable(layout.context, 2131231475)
                    // Centred at the bottom, wrapped to its content and lifted 96dp.
                    val layoutParams = layout.layoutParams
                    // Only these two parent param types are adjusted; any other type is reassigned
                    // unchanged.
                    if (layoutParams is FrameLayout.LayoutParams) {
                        layoutParams.gravity = 81
                        layoutParams.width = -2
                        val displayMetrics = layout.resources.displayMetrics
                        // setMargins also zeroes the left, top and right margins, while the
                        // anchored branch below sets only the bottom margin and keeps the others.
                        layoutParams.setMargins(0, 0, 0, DimensionUtils.dpToPx(displayMetrics, 96))
                    } else if (layoutParams is AnchoredLayoutParams) {
                        layoutParams.gravity = 81
                        layoutParams.width = -2
                        val displayMetrics = layout.resources.displayMetrics
                        layoutParams.bottomMargin = DimensionUtils.dpToPx(displayMetrics, 96)
                    }
                    // Assigning the params back makes the view apply the new gravity, width and
                    // margins, which mutating the object alone would not.
                    layout.layoutParams = layoutParams
                    // This throws if the snackbar layout has no TextView under that id.
                    val textView = layout.findViewById<View>(2131362783) as TextView
                    // The icon fills only the left compound slot, and the zeros leave the other
                    // three empty.
                    textView.setCompoundDrawablesWithIntrinsicBounds(2131231138, 0, 0, 0)
                    textView.compoundDrawablePadding = layout.context.resources
                        .getDimensionPixelOffset(2131166134)
                    snackbar.show()
                }
                is ShowErrorEvent -> {
                    val appError = event.error
                    // Each supported error opens a dialog with three string resources. Quota
                    // errors are the only ones with a second action; the others pass null. Any
                    // other error type throws IllegalStateException through error(), so a new
                    // error type needs its own branch here.
                    when (appError) {
                        is NetworkError -> fragment.showErrorDialog(2132017303, 2132017302, 2132017341, GptChatErrorAction(fragment, 0), null)
                        is QuotaError -> fragment.showErrorDialog(2132017334, 2132017333, 2132017332, GptChatErrorAction(fragment, 1), GptChatErrorAction(fragment, 2))
                        is ServerError -> fragment.showErrorDialog(2132017322, 2132017301, 2132017341, GptChatErrorAction(fragment, 3), null)
                        else -> error("Unsupported app error: $appError")
                    }
                }
                is NavigateToSubscriptionEvent -> {
                    // The listener is registered before the router opens the screen, so it is in
                    // place before that screen can send a result under this key.
                    FragmentResults.setResultListener(fragment, "SnBannerFragment.RequestKey.Subscription", GptChatResultCallback(fragment, 1))
                    fragment.router.openHtmlRouter(fragment, HtmlRouterPlacement.Limits())
                }
                is ShowCustomRateEvent -> {
                    val onRated = RateDialogCallback(fragment, event, 0)
                    val onCancelled = RateDialogCallback(fragment, event, 1)
                    val onDismissed = RateDialogCallback(fragment, event, 2)
                    val dialog = RateDialogFragment()
                    dialog.onRated = onRated
                    dialog.onCancelled = onCancelled
                    dialog.onDismissed = onDismissed
                    dialog.show(fragment.parentFragmentManager, "RateDialogFragment")
                }
                is StartAppReviewEvent -> {
                    // requireActivity throws if the fragment is not attached when this event
                    // arrives.
                    fragment.viewModel.onStartAppReview(fragment.requireActivity(), event.ratePlacement, event.onReviewFinished)
                }
                is ShareActionEvent -> {
                    DimensionUtils.share(fragment.requireContext(), event.text)
                }
                is OpenDislikeOptionsEvent -> {
                    // This branch keeps the subscription branch's order: the result listener
                    // (callback mode 0) is set before the dislike options screen opens for
                    // event.messageId.
                    FragmentResults.setResultListener(fragment, "DislikeOptionRootFragment.RequestKey.DislikeSuccessful", GptChatResultCallback(fragment, 0))
                    fragment.router.openDislikeOptions(fragment, event.messageId)
                }
            }
        }
    }
}
