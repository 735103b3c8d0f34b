/*
 * Runs one rate-dialog outcome as a coroutine in the view model's scope, and recasts the stored
 * event to ShowCustomRateEvent to read its placement.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

import android.content.Context
import app.chat.events.ChatEvent
import app.chat.events.ShowCustomRateEvent
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Rate dialog actions: [mode] 0 starts, 1 cancels and any other value dismisses the app review. */
internal class GptChatReviewHandler(
    private val fragment: GptChatFragment,
    private val event: ChatEvent,
    private val mode: Int,
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        fragment.viewModel.viewModelScope.launch { when (mode) {
            // requireActivity runs inside the coroutine, so it throws if the fragment has been
            // detached by then. A null onReviewFinished becomes an empty lambda here, but dismiss
            // passes it unchanged.
            0 -> fragment.viewModel.onStartAppReview(fragment.requireActivity(), (event as ShowCustomRateEvent).ratePlacement, event.onReviewFinished ?: {})
            1 -> fragment.viewModel.onCancelAppReview((event as ShowCustomRateEvent).ratePlacement)
            else -> fragment.viewModel.onDismissAppReview((event as ShowCustomRateEvent).ratePlacement, event.onReviewFinished)
        } }
    }
}
