/*
 * Turns the one-off effects of the GPT chat's view model into actions on GptChatFragment:
 * scrolling, dialogs, the clipboard, sharing, toasts, the dislike flow and the store review. The
 * handler is a plain function of Any?, so the fragment can hand it every effect, and a value that
 * matches no branch falls through the when. Calls that suspend on the view model are launched in
 * viewModelScope, so they keep running even if the fragment's view is destroyed partway through.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

import android.widget.Toast
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.viewModelScope
import app.chat.events.CopyActionEvent
import app.chat.events.ShareActionEvent
import events.DislikeOptionsEvent
import events.ShowMessageEvent
import extensions.copyToClipboard
import sharing.ShareUtils
import app.chat.events.ScrollToBottomEvent
import app.chat.events.ShowCustomRateEvent
import app.chat.events.ShowErrorEvent
import chatstate.ShowInAppReviewEvent
import errors.NoInternetError
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.feature.rate.presentation.RateDialogFragment
import kotlinx.coroutines.launch

/**
 * The one-off effects of the GPT chat's view model, handled by its fragment (this screen's version
 * of the handler; GptChatEventHandler.kt holds another version's). Effects it does not list
 * (greeting, dismissed ad, close) ask nothing of the screen.
 */
internal class GptChatEventHandler(private val fragment: GptChatFragment) : (Any?) -> Unit {

    override fun invoke(effect: Any?) {
        when (effect) {
            is ScrollToBottomEvent -> fragment.binding?.recyclerView?.let { list ->
                val count = list.adapter?.itemCount ?: 0
                // An empty list has no last position, so the scroll is skipped. For example, 5
                // items scroll to position 4.
                if (count > 0) list.scrollToPosition(count - 1)
            }
            is ShowErrorEvent -> {
                // Only NoInternetError gets its own message; every other error shows the generic
                // text.
                val message = if (effect.appError == NoInternetError) R.string.gpt_chat_error_no_internet else R.string.gpt_chat_error_message
                // The dialog's button retries the request that failed (OnTryAgain.kt).
                fragment.showAlertDialog(R.string.gpt_chat_error_title, message, R.string.gpt_chat_error_ok, {
                    // The retry runs in the view model's scope, so it continues even if the dialog
                    // and fragment go away before it finishes.
                    fragment.viewModel.viewModelScope.launch { fragment.viewModel.onTryAgain() }
                }, {})
            }
            is ShowCustomRateEvent -> RateDialogFragment().apply {
                // Rate starts the review, a cancel only counts the prompt as shown, and "not now"
                // counts it and goes on with the action that waited on it.
                onRateCallback = { GptChatReviewHandler(fragment, effect, 0)(fragment.requireContext()) }
                onCancelCallback = { GptChatReviewHandler(fragment, effect, 1)(fragment.requireContext()) }
                onNotNowCallback = { GptChatReviewHandler(fragment, effect, 2)(fragment.requireContext()) }
            }.show(fragment.parentFragmentManager, "RateDialogFragment")
            is CopyActionEvent -> fragment.requireContext().copyToClipboard(fragment.getString(R.string.chat_feedback_copied), effect.text)
            is ShareActionEvent -> ShareUtils.shareText(fragment.requireContext(), effect.text)
            is ShowMessageEvent -> Toast.makeText(fragment.requireContext(), effect.text, Toast.LENGTH_SHORT).show()
            is DislikeOptionsEvent -> {
                // Registered before the reasons screen opens, so its result finds the listener.
                fragment.setFragmentResultListener("DislikeOptionRootFragment.Args.DislikeSuccessful", GptFragmentResultListener(fragment, 0))
                // The prompt id is sent as a string, and a chat with no title sends an empty one.
                fragment.router.openDislikeOptions(fragment, effect.promptId.toString(), fragment.viewModel.currentChat?.title.orEmpty())
            }
            is ShowInAppReviewEvent -> fragment.viewModel.viewModelScope.launch {
                // A null onReviewFinished is replaced with a no-op, so the view model always
                // receives a callback to run.
                fragment.viewModel.onStartAppReview(fragment.requireActivity(), effect.ratePlacement, effect.onReviewFinished ?: {})
            }
        }
    }
}
